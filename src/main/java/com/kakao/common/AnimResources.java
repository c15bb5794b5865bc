/*
 * Names animation resource identifiers as public static final int fields. Values rise by one in
 * declaration order from 2131034112 to 2131034165, with one gap. Most fields are inline
 * compile-time constants, and two are assigned in static blocks.
 */
package com.kakao.common;

/**
 * Animation resources.
 */
@SuppressWarnings("all")
public final class AnimResources {

    /**
     * This is the lowest value, and each later field adds one. For example, abc_fade_out is
     * 2131034113.
     */
    public static final int abc_fade_in = 2131034112;

    public static final int abc_fade_out = 2131034113;

    public static final int abc_grow_fade_in_from_bottom = 2131034114;

    public static final int abc_popup_enter = 2131034115;

    public static final int abc_popup_exit = 2131034116;

    public static final int abc_shrink_fade_out_from_bottom = 2131034117;

    public static final int abc_slide_in_bottom = 2131034118;

    public static final int abc_slide_in_top = 2131034119;

    public static final int abc_slide_out_bottom = 2131034120;

    public static final int abc_slide_out_top = 2131034121;

    public static final int activity_close = 2131034122;

    public static final int activity_in = 2131034123;

    public static final int activity_open = 2131034124;

    public static final int activity_out = 2131034125;

    public static final int activity_out_from_left = 2131034126;

    public static final int albumlist_pop_in = 2131034127;

    public static final int albumlist_pop_out = 2131034128;

    public static final int anim_for_close_big_pic = 2131034129;

    public static final int anim_for_open_big_pic = 2131034130;

    /**
     * The sequence skips 2131034131 through 2131034134, jumping from anim_for_open_big_pic's
     * 2131034130 to 2131034135 here.
     */
    public static final int empty_anim = 2131034135;

    public static final int f_push_bottom_in = 2131034136;

    public static final int f_push_bottom_out = 2131034137;

    public static final int ia_view_change = 2131034138;

    /**
     * Because it is assigned in a static block, this is not a constant variable: it cannot serve
     * as a switch case label, and reading it loads the field and triggers initialization of this
     * class.
     */
    public static final int layout_animation_bottom_down;
    static {
        layout_animation_bottom_down = 2131034139;
    }

    public static final int layout_animation_bottom_up;
    static {
        layout_animation_bottom_up = 2131034140;
    }

    /**
     * Inline constants like this one are copied into each reading class when that class compiles,
     * so a changed value reaches those classes only after they are recompiled.
     */
    public static final int layout_animation_slide_down = 2131034141;

    public static final int layout_animation_slide_up = 2131034142;

    public static final int layout_down_ = 2131034143;

    public static final int layout_up_ = 2131034144;

    public static final int loading_animation = 2131034145;

    public static final int pop_down = 2131034146;

    public static final int pop_enter = 2131034147;

    public static final int pop_out = 2131034148;

    public static final int pop_up = 2131034149;

    public static final int pop_window_in = 2131034150;

    public static final int pop_window_out = 2131034151;

    public static final int push_bottom_in = 2131034152;

    public static final int push_bottom_out = 2131034153;

    public static final int push_from_bottom_in = 2131034154;

    public static final int push_from_bottom_out = 2131034155;

    public static final int push_left_out = 2131034156;

    public static final int push_right_in = 2131034157;

    public static final int shake = 2131034158;

    public static final int shake_7 = 2131034159;

    public static final int slide_in_from_bottom = 2131034160;

    public static final int slide_in_from_top = 2131034161;

    public static final int slide_out_to_bottom = 2131034162;

    public static final int slide_out_to_top = 2131034163;

    public static final int top_in = 2131034164;

    /**
     * The range 2131034112 to 2131034165 spans 54 values, of which the 50 fields here use all but
     * the four in the gap.
     */
    public static final int top_out = 2131034165;

}
