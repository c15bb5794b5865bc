/*
 * Caches the last location fix as JSON in PrefsStore under two keys, one for fixes with a resolved
 * address and one for point-only fixes, and reads either back. Each save stamps the fix with the
 * current time first, so the stored JSON carries the save time. A read returns a new INVALID
 * TopLocation when the key is empty or fromJson yields null, so callers never get null.
 */
package com.kakao.topkber.location;

import com.kakao.util.PrefsStore;

public class LocationHelper {
	// 缓存地址信息 //
	private static final String TAG = "LocationHelper";
	private static final String KEY_ADDRESS_LOCATION = "new_address_location";
	private static final String KEY_NO_ADDRESS_LOCATION = "new_no_address_info_location";
	public static final String SEGMENT_SEPERATOR = " ";

	public static void saveLocation(TopLocation location) {
		// A valid fix that is not marked cached is not stored at all. A cached fix without address
		// status goes to the no-address key instead.
		if (location != null && location.isValid() && location.isCached()) {
			if (!location.hasAddress()) {
				saveNoAddressLocation(location);
			} else {
				location.setTime(System.currentTimeMillis());
				PrefsStore.getInstance().putString(KEY_ADDRESS_LOCATION, location.toJson());
			}
		}
	}

	public static void saveNoAddressLocation(TopLocation location) {
		// Unlike saveLocation, this does not look at the cached flag; any non-INVALID fix is
		// written.
		if (location != null && location.isValid()) {
			location.setTime(System.currentTimeMillis());
			PrefsStore.getInstance().putString(KEY_NO_ADDRESS_LOCATION, location.toJson());
		}
	}

	public static TopLocation getCachedLocation(boolean parseAddress) {
		String jsonStr;
		if (parseAddress) {
			jsonStr = PrefsStore.getInstance().getString(KEY_ADDRESS_LOCATION, "");
		} else {
			jsonStr = PrefsStore.getInstance().getString(KEY_NO_ADDRESS_LOCATION, "");
		}
		TopLocation location = TopLocation.fromJson(jsonStr);
		if (location == null)
			location = new TopLocation();
		return location;
	}

}
