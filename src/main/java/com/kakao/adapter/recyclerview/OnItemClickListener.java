/*
 * Callback for a tap on an item, given the item and its position.
 */
package com.kakao.adapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
	void onItemClick(ViewGroup parent, View view, T item, int position);
}
