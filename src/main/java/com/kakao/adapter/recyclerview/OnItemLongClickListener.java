/*
 * Callback for a long press on an item; returning true consumes it.
 */
package com.kakao.adapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemLongClickListener<T> {
	boolean onItemLongClick(ViewGroup parent, View view, T item, int position);
}
