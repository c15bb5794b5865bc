/*
 * Subclasses Gson's TypeToken so that getType yields ServiceCity, letting the map choice screen
 * parse a city.
 */
package com.kakao.topkber.activity;

import com.google.gson.reflect.TypeToken;
import com.kakao.topkber.model.bean.ServiceCity;

class MapChooseCityToken extends TypeToken<ServiceCity> {
    final MapChooseActivity activity;

    MapChooseCityToken(MapChooseActivity mapChooseActivity) {
        this.activity = mapChooseActivity;
    }
}
