/*
 * Keeps a most-recent-first list of searched communities, held in the static searchItems list and
 * mirrored as JSON in PrefsStore under village_list. getHistory loads the list lazily on first
 * use. The other methods call it first, directly or through removeSearchItem, so all of them work
 * on the same list object. saveHistory drops any entry with the same name, trims the list to make
 * room, puts the new location first and writes the whole list back.
 */
package com.kakao.topkber.utils;

import com.kakao.util.JsonUtils;
import com.kakao.util.PrefsStore;
import com.kakao.util.StringUtils;
import com.kakao.topkber.model.bean.CommunityLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchHistoryStore {

	public static final int MAX_SEARCH_HISTORY_ITEMS = 5;
	
	/**
	 * Public and static, so changes made through this field or through the list that getHistory
	 * returns are not stored until the next save or clear.
	 */
	public static List<CommunityLocation> searchItems;
	
	/**
	 * 慎重操作，强制清空历史记录
	 */
	public static void clearHistory() {
		getHistory();
		searchItems.clear();
		PrefsStore.getInstance().putString("village_list", JsonUtils.toJson(searchItems));
	}
	
	public static List<CommunityLocation> getHistory() {
		if (searchItems == null) {
			searchItems = JsonUtils.fromJson(PrefsStore.getInstance().getString("village_list", ""), new SearchHistoryType().getType());
			if (searchItems == null) {
				searchItems = new ArrayList<CommunityLocation>();
			}
		}

		return searchItems;
	}

	/**
	 * Matches by name, and a null location throws. This method does not persist; saveHistory
	 * writes the list.
	 */
	public static void removeSearchItem(CommunityLocation location) {
		getHistory();
		Iterator<CommunityLocation> iter = searchItems.iterator();
		while (iter.hasNext()) {
			CommunityLocation item = iter.next();
			if (StringUtils.isEqual(item.getName(), location.getName())) {
				iter.remove();
			}
		}
	}

	public static void saveHistory(CommunityLocation location) {
		removeSearchItem(location);// 去重

		// After duplicates are removed, a list of five or more loses the entry at index 4. For
		// example, saving F into [A,B,C,D,E] gives [F,A,B,C,D].
		if (MAX_SEARCH_HISTORY_ITEMS <= searchItems.size()) {
			searchItems.remove(MAX_SEARCH_HISTORY_ITEMS - 1);
		}

		searchItems.add(0, location);
		PrefsStore.getInstance().putString("village_list", JsonUtils.toJson(searchItems));
	}
}
