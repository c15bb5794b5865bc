/*
 * Holds fixed int ids as public static final fields of a final class; it has no methods and keeps
 * no state.
 */
package com.xg.appupdate;

/**
 * 控件资源 id
 */
public final class ResourceIds {

    /**
     * Each value is a compile-time constant, so the compiler copies it into every class that reads
     * it. Editing a number here does not reach already-compiled callers until they are rebuilt.
     * Constants also work as switch case labels.
     */
    public static final int action_bar = 2131558634;
    public static final int action_bar_activity_content = 2131558400;
    public static final int action_bar_container = 2131558633;
    public static final int action_bar_root = 2131558629;
    public static final int action_bar_spinner = 2131558401;
    public static final int action_bar_subtitle = 2131558603;
    public static final int action_bar_title = 2131558602;
    public static final int action_context_bar = 2131558635;
    public static final int action_menu_divider = 2131558402;
    public static final int action_menu_presenter = 2131558403;
    public static final int action_mode_bar = 2131558631;
    public static final int action_mode_bar_stub = 2131558630;
    public static final int action_mode_close_button = 2131558604;
    public static final int activity_chooser_view_content = 2131558605;
    public static final int always = 2131558589;
    public static final int beginning = 2131558585;
    public static final int checkbox = 2131558626;
    public static final int collapseActionView = 2131558590;
    public static final int decor_content_parent = 2131558632;
    public static final int default_activity_button = 2131558608;
    public static final int disableHome = 2131558547;
    public static final int edit_query = 2131558636;
    public static final int end = 2131558565;
    public static final int expand_activities_button = 2131558606;
    public static final int expanded_menu = 2131558625;
    public static final int home = 2131558476;
    public static final int homeAsUp = 2131558548;
    public static final int icon = 2131558610;
    public static final int ifRoom = 2131558591;
    public static final int image = 2131558607;
    public static final int listMode = 2131558544;
    public static final int list_item = 2131558609;
    public static final int middle = 2131558586;
    public static final int never = 2131558592;
    public static final int none = 2131558549;
    public static final int normal = 2131558545;
    public static final int progress_circular = 2131558488;
    public static final int progress_horizontal = 2131558489;
    public static final int radio = 2131558628;
    public static final int search_badge = 2131558638;
    public static final int search_bar = 2131558637;
    public static final int search_button = 2131558639;
    public static final int search_close_btn = 2131558644;
    public static final int search_edit_frame = 2131558640;
    public static final int search_go_btn = 2131558646;
    public static final int search_mag_icon = 2131558641;
    public static final int search_plate = 2131558642;
    public static final int search_src_text = 2131558643;
    public static final int search_voice_btn = 2131558647;
    public static final int shortcut = 2131558627;
    public static final int showCustom = 2131558550;
    public static final int showHome = 2131558551;
    public static final int showTitle = 2131558552;
    public static final int split_action_bar = 2131558500;
    public static final int submit_area = 2131558645;
    public static final int tabMode = 2131558546;
    public static final int title = 2131558611;
    public static final int up = 2131558503;
    public static final int useLogo = 2131558553;
    public static final int withText = 2131558593;
    public static final int wrap_content = 2131558601;
    /**
     * Field order carries no meaning; only each field's own value matters.
     */
    public static final int linear_title = 2131558781;
    public static final int tv_title = 2131558782;
    public static final int relative_content = 2131558783;
    public static final int tv_content = 2131558784;
    public static final int tv_left = 2131558785;
    public static final int view_cancel_line = 2131558786;
    public static final int tv_right = 2131558787;
    public static final int frame_dialog = 2131558780;
}
