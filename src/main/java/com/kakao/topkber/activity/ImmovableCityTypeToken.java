/*
 * Gson TypeToken subclass capturing the ServiceCity type, built with a
 * FindBrokerByImmovableActivity reference that it keeps in a field.
 */
package com.kakao.topkber.activity;

import com.google.gson.reflect.TypeToken;
import com.kakao.topkber.model.bean.ServiceCity;

class ImmovableCityTypeToken extends TypeToken<ServiceCity> {
    final FindBrokerByImmovableActivity activity;

    ImmovableCityTypeToken(FindBrokerByImmovableActivity activity) {
        this.activity = activity;
    }
}
