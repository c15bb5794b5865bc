package com.kakao.topkber;

/**
 * XML file로 생성한 anim 리소스 ID를 관리
 */
public final class R {
    public static final class anim {
        public static final int abc_fade_in = 0x7f050000;
        public static final int abc_fade_out = 0x7f050001;
        public static final int abc_grow_fade_in_from_bottom = 0x7f050002;
        public static final int abc_popup_enter = 0x7f050003;
        public static final int abc_popup_exit = 0x7f050004;
        public static final int abc_shrink_fade_out_from_bottom = 0x7f050005;
        public static final int abc_slide_in_bottom = 0x7f050006;
        public static final int abc_slide_in_top = 0x7f050007;
        public static final int abc_slide_out_bottom = 0x7f050008;
        public static final int abc_slide_out_top = 0x7f050009;
        public static final int activity_close = 0x7f05000a;
        public static final int activity_in = 0x7f05000b;
        public static final int activity_open = 0x7f05000c;
        public static final int activity_out = 0x7f05000d;
        public static final int activity_out_from_left = 0x7f05000e;
        public static final int albumlist_pop_in = 0x7f05000f;
        public static final int albumlist_pop_out = 0x7f050010;
        public static final int anim_for_close_big_pic = 0x7f050011;
        public static final int anim_for_open_big_pic = 0x7f050012;
        public static final int design_fab_in = 0x7f050013;
        public static final int design_fab_out = 0x7f050014;
        public static final int design_snackbar_in = 0x7f050015;
        public static final int design_snackbar_out = 0x7f050016;
        public static final int empty_anim = 0x7f050017;
        public static final int f_push_bottom_in = 0x7f050018;
        public static final int f_push_bottom_out = 0x7f050019;
        public static final int ia_view_change = 0x7f05001a;
        public static final int layout_animation_bottom_down = 0x7f05001b;
        public static final int layout_animation_bottom_up = 0x7f05001c;
        public static final int layout_animation_slide_down = 0x7f05001d;
        public static final int layout_animation_slide_up = 0x7f05001e;
        public static final int layout_down_ = 0x7f05001f;
        public static final int layout_up_ = 0x7f050020;
        public static final int loading_animation = 0x7f050021;
        public static final int pop_down = 0x7f050022;
        public static final int pop_enter = 0x7f050023;
        public static final int pop_out = 0x7f050024;
        public static final int pop_up = 0x7f050025;
        public static final int pop_window_in = 0x7f050026;
        public static final int pop_window_out = 0x7f050027;
        public static final int push_bottom_in = 0x7f050028;
        public static final int push_bottom_out = 0x7f050029;
        public static final int push_from_bottom_in = 0x7f05002a;
        public static final int push_from_bottom_out = 0x7f05002b;
        public static final int push_left_out = 0x7f05002c;
        public static final int push_right_in = 0x7f05002d;
        public static final int shake = 0x7f05002e;
        public static final int shake_7 = 0x7f05002f;
        public static final int slide_in_from_bottom = 0x7f050030;
        public static final int slide_in_from_top = 0x7f050031;
        public static final int slide_out_to_bottom = 0x7f050032;
        public static final int slide_out_to_top = 0x7f050033;
        public static final int top_in = 0x7f050034;
        public static final int top_out = 0x7f050035;
        public static final int view_bottom_in = 0x7f050036;
        public static final int view_bottom_out = 0x7f050037;
        public static final int view_pop_in = 0x7f050038;
        public static final int view_pop_out = 0x7f050039;
    }
}
