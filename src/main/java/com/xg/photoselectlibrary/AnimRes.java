/*
 * Holds fixed integer animation resource IDs; the single-select click listener passes
 * pop_window_in, pop_window_out and empty_anim to overridePendingTransition.
 */
package com.xg.photoselectlibrary;

public final class AnimRes
{
	/**
	 * These are literal numbers, not references to R, so they name the intended animations only
	 * while they equal the IDs the build assigns.
	 */
	public static final int abc_fade_in = 2131034112;
	public static final int abc_fade_out = 2131034113;
	public static final int abc_grow_fade_in_from_bottom = 2131034114;
	public static final int abc_shrink_fade_out_from_bottom = 2131034117;
	public static final int abc_slide_in_bottom = 2131034118;
	public static final int abc_slide_in_top = 2131034119;
	public static final int abc_slide_out_bottom = 2131034120;
	public static final int abc_slide_out_top = 2131034121;
	public static final int albumlist_pop_in = 2131034127;
	public static final int albumlist_pop_out = 2131034128;
	public static final int anim_for_close_big_pic = 2131034129;
	public static final int anim_for_open_big_pic = 2131034130;
	public static final int empty_anim = 2131034135;
	public static final int pop_window_in = 2131034150;
	public static final int pop_window_out = 2131034151;
}
