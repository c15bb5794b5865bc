/*
 * Gives fixed names to drawable ids from the generated R class: the select and unselect marks and
 * the title arrows.
 */
package com.xg.photoselectlibrary;

/**
 * 图片资源 id，取自生成的 R
 */
public final class DrawableRes
{
	public static final int select = R.drawable.select;
	public static final int unselect = R.drawable.unselect;
	public static final int icon_toplist_down = R.drawable.icon_toplist_down;
	public static final int icon_toplist_up = R.drawable.icon_toplist_up;
}
