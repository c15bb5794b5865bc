package com.kakao.topkber.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the two views of a tab row so TabAdapter can rebind a recycled row without looking the
 * views up again.
 */
class TabViewHolder {
	/**
	 * 文字
	 */
	TextView titleView;

	/**
	 * 消息提示
	 */
	ImageView badgeView;
}
