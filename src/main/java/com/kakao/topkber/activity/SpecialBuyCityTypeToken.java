/*
 * Gson TypeToken subclass capturing the ServiceCity type, holding the FindBrokerSpecialBuyActivity
 * it was created with in a field.
 */
package com.kakao.topkber.activity;

import com.google.gson.reflect.TypeToken;
import com.kakao.topkber.model.bean.ServiceCity;

class SpecialBuyCityTypeToken extends TypeToken<ServiceCity> {
    final FindBrokerSpecialBuyActivity activity;

    SpecialBuyCityTypeToken(FindBrokerSpecialBuyActivity activity) {
        this.activity = activity;
    }
}
