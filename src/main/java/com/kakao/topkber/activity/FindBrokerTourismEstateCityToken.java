/*
 * Subclasses Gson's TypeToken so that getType yields ServiceCity for parsing. The constructor just
 * keeps a reference to the tourism-estate screen.
 */
package com.kakao.topkber.activity;

import com.google.gson.reflect.TypeToken;
import com.kakao.topkber.model.bean.ServiceCity;

class FindBrokerTourismEstateCityToken extends TypeToken<ServiceCity> {
    final FindBrokerTourismEstateActivity activity;

    FindBrokerTourismEstateCityToken(FindBrokerTourismEstateActivity findBrokerTourismEstateActivity) {
        this.activity = findBrokerTourismEstateActivity;
    }
}
