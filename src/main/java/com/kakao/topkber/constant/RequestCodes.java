/*
 * Integer request codes that identify which screen or picker a result comes back from; every value
 * is distinct, so results can be told apart.
 */
package com.kakao.topkber.constant;

public class RequestCodes {
	public static final int CHANGE_HOME = 301;

	public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 0x11;
	public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 0x12;
	public static final int REQUEST_CODE_GETIMAGE_BYCROP = 0x13;
	public static final int REQUEST_CODE_QRCODE = 0x14;
	public static final int SEARCH_VILLAGE = 203;

	// 切换城市请求码
	public static int REQUEST_CHANGE_CITY = 0x15;

}
