/*
 * Gives fixed names to layout ids from the generated R class; activity_photo_select serves both
 * the single-select and multi-select screens, and the item layouts are the rows and pages of the
 * adapters.
 */
package com.xg.photoselectlibrary;

/**
 * 布局资源 id，取自生成的 R
 */
public final class LayoutRes
{
	public static final int album_photo_item = R.layout.album_photo_item;
	public static final int album_list_item = R.layout.album_list_item;
	public static final int album_list_pop = R.layout.album_list_pop;
	public static final int activity_photo_select = R.layout.activity_photo_select;
	public static final int activity_browser_big_photo = R.layout.activity_browser_big_photo;
	public static final int big_photo_item = R.layout.big_photo_item;
	public static final int activity_clip_image = R.layout.activity_clip_image;
}
