/*
 * Gson type token that lets getHistory parse the stored JSON as a list of CommunityLocation.
 */
package com.kakao.topkber.utils;

import com.google.gson.reflect.TypeToken;
import com.kakao.topkber.model.bean.CommunityLocation;

import java.util.List;

final class SearchHistoryType extends TypeToken<List<CommunityLocation>> {
}
