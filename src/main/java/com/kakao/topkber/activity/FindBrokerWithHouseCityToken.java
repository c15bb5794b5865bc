/*
 * Subclasses Gson's TypeToken so that getType yields ServiceCity for parsing. The constructor only
 * stores the house search screen.
 */
package com.kakao.topkber.activity;

import com.google.gson.reflect.TypeToken;
import com.kakao.topkber.model.bean.ServiceCity;

class FindBrokerWithHouseCityToken extends TypeToken<ServiceCity> {
    final FindBrokerWithHouseActivity activity;

    FindBrokerWithHouseCityToken(FindBrokerWithHouseActivity findBrokerWithHouseActivity) {
        this.activity = findBrokerWithHouseActivity;
    }
}
