/*
 * Maps a list position and item to a view type, and each view type to a layout id.
 */
package com.kakao.adapter.recyclerview;

public interface ItemTypeProvider<T> {
	public int getViewType(int position, T item);
	public int getLayoutId(int viewType);
}
