/*
 * A Gson TypeToken capturing ServiceCity as its type, holding a reference to the web view
 * activity.
 */
package com.kakao.topkber.activity;

import com.google.gson.reflect.TypeToken;
import com.kakao.topkber.model.bean.ServiceCity;

class ServiceCityTypeToken extends TypeToken<ServiceCity> {

    final WebViewActivity activity;

    ServiceCityTypeToken(final WebViewActivity activity) {
        this.activity = activity;
    }
}
