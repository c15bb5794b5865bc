/*
 * Holds one indicator row's dot ImageView, stored as the row's view tag.
 */
package com.kakao.topkber.adapter;

import android.widget.ImageView;

class IndicatorViewHolder {

	ImageView indicator;
}
