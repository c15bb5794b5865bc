/*
 * Stores the full tag list as JSON in PrefsStore under key_tags and filters it on demand. Each
 * query calls loadTags, which parses the stored string afresh each time instead of caching it.
 * loadTags returns an empty list when parsing yields null, so the filters always get a list to
 * scan and return a new, possibly empty, list.
 */
package com.kakao.topkber.utils;

import com.kakao.util.JsonUtils;
import com.kakao.util.PrefsStore;
import com.kakao.topkber.model.bean.TagInfo;

import java.util.ArrayList;
import java.util.List;

public class TagStore {

	public static void saveTags(List<TagInfo> tags) {
		// A null list leaves the stored tags as they were rather than clearing them.
		if (tags != null) {
			PrefsStore.getInstance().putString("key_tags", JsonUtils.toJson(tags));
		}
	}

	public static List<TagInfo> getTagsByType(int type) {
		List<TagInfo> result = new ArrayList<TagInfo>();
		List<TagInfo> tags = loadTags();
		for (TagInfo tag : tags) {
			if (tag.getType() == type) {
				result.add(tag);
			}
		}

		return result;
	}

	public static List<TagInfo> getTagsByTypeAndSecondType(int type, int secondType) {
		List<TagInfo> result = new ArrayList<TagInfo>();
		List<TagInfo> tags = loadTags();
		for (TagInfo tag : tags) {
			// Both codes must match. A tag with the right type but a different secondType is left
			// out.
			if (tag.getType() == type && tag.getSecondType() == secondType) {
				result.add(tag);
			}
		}

		return result;
	}

	public static List<TagInfo> loadTags() {
		List<TagInfo> tags = JsonUtils.fromJson(PrefsStore.getInstance().getString("key_tags", ""), new TagListType().getType());
		if (tags == null) {
			tags = new ArrayList<TagInfo>();
		}

		return tags;
	}
}
