/*
 * Subclasses Gson's TypeToken so that getType yields ServiceCity for parsing on the map search
 * screen.
 */
package com.kakao.topkber.activity;

import com.google.gson.reflect.TypeToken;
import com.kakao.topkber.model.bean.ServiceCity;

class SearchWithMapCityToken extends TypeToken<ServiceCity> {
    final SearchWithMapActivity activity;

    SearchWithMapCityToken(SearchWithMapActivity searchWithMapActivity) {
        this.activity = searchWithMapActivity;
    }
}
