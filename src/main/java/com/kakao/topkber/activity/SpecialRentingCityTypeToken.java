/*
 * Gson TypeToken subclass capturing the ServiceCity type, keeping the
 * FindBrokerSpecialRentingActivity it was constructed with.
 */
package com.kakao.topkber.activity;

import com.google.gson.reflect.TypeToken;
import com.kakao.topkber.model.bean.ServiceCity;

class SpecialRentingCityTypeToken extends TypeToken<ServiceCity> {
    final FindBrokerSpecialRentingActivity activity;

    SpecialRentingCityTypeToken(FindBrokerSpecialRentingActivity specialRentingActivity) {
        activity = specialRentingActivity;
    }
}
