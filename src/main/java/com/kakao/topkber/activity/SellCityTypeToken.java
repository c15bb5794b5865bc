/*
 * Gson TypeToken subclass capturing ServiceCity, built with a FindBrokerSellActivity reference
 * that it keeps in a field.
 */
package com.kakao.topkber.activity;

import com.google.gson.reflect.TypeToken;
import com.kakao.topkber.model.bean.ServiceCity;

class SellCityTypeToken extends TypeToken<ServiceCity> {
    final FindBrokerSellActivity activity;

    SellCityTypeToken(FindBrokerSellActivity activity) {
        this.activity = activity;
    }
}
