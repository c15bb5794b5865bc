/*
 * Callback that receives the position of a long-pressed item.
 */
package com.kakao.topkber.adapter;

public interface OnItemLongClickListener {
	void onItemLongClick(int position);
}
