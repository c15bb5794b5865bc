/*
 * Gson type token that lets loadTags parse the stored JSON as a list of TagInfo.
 */
package com.kakao.topkber.utils;

import com.google.gson.reflect.TypeToken;
import com.kakao.topkber.model.bean.TagInfo;

import java.util.List;

final class TagListType extends TypeToken<List<TagInfo>> {
}
