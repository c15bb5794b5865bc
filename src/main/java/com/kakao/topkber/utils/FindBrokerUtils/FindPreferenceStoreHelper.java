/*
 * Persists a FindPreference, which holds a version number, house info and a map of interval info,
 * as one JSON string in PrefsStore under the key FindPreference. savePreference overwrites the
 * whole stored object at once. loadPreference parses it back through the Gson type token in
 * FindPreferenceType. When parsing yields null, loadPreference falls back to a new empty object.
 * The integer constants give callers codes for the kinds of find request.
 */
package com.kakao.topkber.utils.FindBrokerUtils;

import com.kakao.util.JsonUtils;
import com.kakao.util.PrefsStore;
import com.kakao.topkber.model.easemobmodel.HouseInfo;

import java.io.Serializable;
import java.util.HashMap;

public class FindPreferenceStoreHelper {

	public static final int FIND_TYPE_NORMAL_BUY_HOUSE = 1;// 二手房出售寻求
	public static final int FIND_TYPE_NORMAL_SELL_HOUSE = 2;// 出售二手房
	public static final int FIND_TYPE_BUILDING_BUY_HOUSE = 3;// 新房购买寻求
	public static final int FIND_TYPE_AREA_BUY_HOUSE = 4;// 购买地段寻求
	public static final int FIND_TYPE_RENTING = 5;// 租赁
	public static final int FIND_TYPE_IMMOVABLE = 6;// 委托
	public static final int FIND_TYPE_ZXB = 7;//  装修
	public static final int FIND_TYPE_BGY_XSBN = 8;// 贷款
	
	// key 洽谈间隔code
	public static class FindPreference implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * An int, so it reads 0 on a newly created FindPreference and when the stored JSON lacks
		 * it.
		 */
		private int version;

		private HouseInfo houseInfo;
		/**
		 * Stays null on a freshly created FindPreference, so callers must check it before reading
		 * or adding entries.
		 */
		private HashMap<Integer, FindPreferenceIntervalInfo> intervals;

		public HouseInfo getHouseInfo() {
			return houseInfo;
		}

		public void setHouseInfo(HouseInfo houseInfo) {
			this.houseInfo = houseInfo;
		}

		public HashMap<Integer, FindPreferenceIntervalInfo> getIntervals() {
			return intervals;
		}

		public void setIntervals(HashMap<Integer, FindPreferenceIntervalInfo> intervals) {
			this.intervals = intervals;
		}

		public int getVersion() {
			return version;
		}

		public void setVersion(int version) {
			this.version = version;
		}
	}

	public static void savePreference(FindPreference pref) {
		PrefsStore.getInstance().putString("FindPreference", JsonUtils.toJson(pref));
	}

	public static FindPreference loadPreference() {
		FindPreference findPref = JsonUtils.fromJson(PrefsStore.getInstance().getString("FindPreference", ""),
		        new FindPreferenceType().getType());
		// The fallback has version 0 and null houseInfo and intervals, so callers always get an
		// object but must still check its fields.
		if (findPref == null) {
			findPref = new FindPreference();
		}

		return findPref;
	}

}
