/*
 * Gson type token for deserializing JSON into ServiceCity.
 */
package com.kakao.topkber.retrofit.client.io;

import com.google.gson.reflect.TypeToken;
import com.kakao.topkber.model.bean.ServiceCity;

final class ServiceCityTypeToken extends TypeToken<ServiceCity> {

}
