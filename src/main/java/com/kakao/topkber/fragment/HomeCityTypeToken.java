/*
 * Gson type token for ServiceCity; subclassing TypeToken keeps the type available at runtime for
 * deserialisation.
 */
package com.kakao.topkber.fragment;

import com.google.gson.reflect.TypeToken;
import com.kakao.topkber.model.bean.ServiceCity;

class HomeCityTypeToken extends TypeToken<ServiceCity> {

    final HomeFragment homeFragment;

    HomeCityTypeToken(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
