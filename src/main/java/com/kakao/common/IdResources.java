/*
 * Names identifier resources as public static final int fields in a final class, listed roughly by
 * name. Values follow no single order. Instead, names spread across the table share consecutive
 * runs, so neighbours by value often sit far apart in the listing. Most fields are inline
 * compile-time constants that are copied into reading classes when those classes compile. The rest
 * are assigned in static blocks, so they are not constant variables, cannot be switch case labels,
 * and trigger initialization of this class when read.
 */
package com.kakao.common;

/**
 * IDENTIFIER resources.
 */
@SuppressWarnings("all")
public final class IdResources {

    /**
     * BallBeat starts a run of 28 consecutive values, 2131558516 through TriangleSkewSpin's
     * 2131558543. The run covers every mixed-case name from here through TriangleSkewSpin, except
     * FILL and STROKE.
     */
    public static final int BallBeat = 2131558516;

    public static final int BallClipRotate = 2131558517;

    public static final int BallClipRotateMultiple = 2131558518;

    public static final int BallClipRotatePulse = 2131558519;

    public static final int BallGridBeat = 2131558520;

    public static final int BallGridPulse = 2131558521;

    public static final int BallPulse = 2131558522;

    public static final int BallPulseRise = 2131558523;

    public static final int BallPulseSync = 2131558524;

    public static final int BallRotate = 2131558525;

    public static final int BallScale = 2131558526;

    public static final int BallScaleMultiple = 2131558527;

    public static final int BallScaleRipple = 2131558528;

    public static final int BallScaleRippleMultiple = 2131558529;

    public static final int BallSpinFadeLoader = 2131558530;

    public static final int BallTrianglePath = 2131558531;

    public static final int BallZigZag = 2131558532;

    public static final int BallZigZagDeflect = 2131558533;

    public static final int CubeTransition = 2131558534;

    /**
     * FILL (2131558596) and STROKE (2131558597) are adjacent to each other by value but sit inside
     * the run above only because of name ordering.
     */
    public static final int FILL = 2131558596;

    public static final int LineScale = 2131558535;

    public static final int LineScaleParty = 2131558536;

    public static final int LineScalePulseOut = 2131558537;

    public static final int LineScalePulseOutRapid = 2131558538;

    public static final int LineSpinFadeLoader = 2131558539;

    public static final int Pacman = 2131558540;

    public static final int SemiCircleSpin = 2131558541;

    public static final int SquareSpin = 2131558542;

    public static final int STROKE = 2131558597;

    public static final int TriangleSkewSpin = 2131558543;

    /**
     * action0's 2131559245 opens a run that continues with cancel_action 2131559246,
     * status_bar_latest_event_content 2131559247 and media_actions 2131559248. The run ends at
     * wheel_view's 2131559258.
     */
    public static final int action0 = 2131559245;

    public static final int action_bar = 2131558634;

    /**
     * This is the lowest value in the table. Next come action_bar_spinner 2131558401,
     * action_menu_divider 2131558402 and action_menu_presenter 2131558403.
     */
    public static final int action_bar_activity_content = 2131558400;

    public static final int action_bar_container = 2131558633;

    public static final int action_bar_root = 2131558629;

    public static final int action_bar_spinner = 2131558401;

    public static final int action_bar_subtitle = 2131558603;

    public static final int action_bar_title = 2131558602;

    public static final int action_context_bar = 2131558635;

    public static final int action_divider = 2131559249;

    public static final int action_menu_divider = 2131558402;

    public static final int action_menu_presenter = 2131558403;

    public static final int action_mode_bar = 2131558631;

    public static final int action_mode_bar_stub = 2131558630;

    public static final int action_mode_close_button = 2131558604;

    public static final int activity_chooser_view_content = 2131558605;

    public static final int alertTitle = 2131558617;

    public static final int all = 2131558598;

    public static final int always = 2131558589;

    public static final int auto_focus = 2131558408;

    public static final int base_default_layout = 2131558890;

    public static final int base_img_default = 2131558891;

    public static final int base_tv_default = 2131558892;

    public static final int beginning = 2131558585;

    public static final int bottom = 2131558561;

    public static final int btn_cancel = 2131558731;

    /**
     * btn_look's 2131558828 follows img_back 2131558825, gv_photo 2131558826 and view_bg
     * 2131558827. Likewise, btn_cancel 2131558731, civ_photo 2131558732 and btn_ok 2131558733 form
     * another small run.
     */
    public static final int btn_look = 2131558828;

    public static final int btn_ok = 2131558733;

    public static final int buttonPanel = 2131558612;

    public static final int cancel_action = 2131559246;

    public static final int capture_bottom_hint = 2131559294;

    /**
     * The capture_ entries fill the nine values 2131559289 to 2131559297: frame, preview_view,
     * viewfinder_view, button_cancel, button_createcode, bottom_hint, finish, top_hint,
     * scan_photo. Only some of them are static-block assigned.
     */
    public static final int capture_button_cancel;
    static {
        capture_button_cancel = 2131559292;
    }

    public static final int capture_button_createcode = 2131559293;

    public static final int capture_finish;
    static {
        capture_finish = 2131559295;
    }

    public static final int capture_frame = 2131559289;

    public static final int capture_preview_view;
    static {
        capture_preview_view = 2131559290;
    }

    public static final int capture_scan_photo;
    static {
        capture_scan_photo = 2131559297;
    }

    public static final int capture_top_hint = 2131559296;

    public static final int capture_viewfinder_view;
    static {
        capture_viewfinder_view = 2131559291;
    }

    public static final int checkbox = 2131558626;

    public static final int chronometer = 2131559252;

    public static final int civ_photo = 2131558732;

    public static final int collapseActionView = 2131558590;

    public static final int contentPanel = 2131558618;

    public static final int custom = 2131558624;

    public static final int customPanel = 2131558623;

    public static final int custom_dialog_cancle_text;
    static {
        custom_dialog_cancle_text = 2131559136;
    }

    public static final int custom_dialog_confim_text;
    static {
        custom_dialog_confim_text = 2131559138;
    }

    public static final int custom_dialog_content_text;
    static {
        custom_dialog_content_text = 2131559135;
    }

    public static final int custom_dialog_line;
    static {
        custom_dialog_line = 2131559137;
    }

    /**
     * decode, decode_failed and decode_succeeded take the consecutive values 2131558430 to
     * 2131558432, and all three are static-block assigned.
     */
    public static final int decode;
    static {
        decode = 2131558430;
    }

    public static final int decode_failed;
    static {
        decode_failed = 2131558431;
    }

    public static final int decode_succeeded;
    static {
        decode_succeeded = 2131558432;
    }

    public static final int decor_content_parent = 2131558632;

    public static final int default_activity_button = 2131558608;

    public static final int dialog_img = 2131558895;

    public static final int dialog_loading_img = 2131558894;

    public static final int dialog_loading_text = 2131558896;

    public static final int dialog_view = 2131558893;

    public static final int disableHome = 2131558547;

    public static final int edit_query = 2131558636;

    public static final int end = 2131558565;

    public static final int end_padder = 2131559257;

    public static final int expand_activities_button = 2131558606;

    public static final int expanded_menu = 2131558625;

    public static final int frame_dialog = 2131558780;

    public static final int gv_photo = 2131558826;

    public static final int home = 2131558476;

    public static final int homeAsUp = 2131558548;

    public static final int horizontal = 2131558583;

    public static final int icon = 2131558610;

    public static final int ifRoom = 2131558591;

    public static final int image = 2131558607;

    public static final int img_back = 2131558825;

    public static final int img_photo = 2131558887;

    public static final int img_status = 2131558889;

    public static final int img_thumbnail = 2131558885;

    public static final int info = 2131559256;

    /**
     * inner_layout's 2131559242 sits between layer_layout's 2131559241 and tv_confirm's
     * 2131559243. All three use static blocks.
     */
    public static final int inner_layout;
    static {
        inner_layout = 2131559242;
    }

    public static final int item_touch_helper_previous_elevation = 2131558481;

    public static final int last_refresh_time = 2131558905;

    /**
     * launch_product_query (2131558482), quit (2131558490), restart_preview (2131558494) and
     * return_scan_result (2131558495) are all static-block fields in the low range.
     */
    public static final int launch_product_query;
    static {
        launch_product_query = 2131558482;
    }

    public static final int layer_layout;
    static {
        layer_layout = 2131559241;
    }

    public static final int left = 2131558567;

    public static final int line1 = 2131559250;

    public static final int line3 = 2131559254;

    public static final int linear_pop = 2131559303;

    public static final int linear_title = 2131558781;

    public static final int listMode = 2131558544;

    public static final int list_item = 2131558609;

    /**
     * The listview_ entries share a run from 2131558900 to 2131558907 with refresh_status_textview
     * at 2131558904 and last_refresh_time at 2131558905.
     */
    public static final int listview_foot_more = 2131558901;

    public static final int listview_foot_progress = 2131558900;

    public static final int listview_header_arrow = 2131558906;

    public static final int listview_header_content = 2131558902;

    public static final int listview_header_progressbar = 2131558907;

    public static final int listview_header_text = 2131558903;

    public static final int ll_content;
    static {
        ll_content = 2131559216;
    }

    public static final int lv = 2131558897;

    public static final int lv_album_list = 2131559304;

    public static final int ly_message;
    static {
        ly_message = 2131559134;
    }

    public static final int media_actions = 2131559248;

    public static final int middle = 2131558586;

    public static final int multiply = 2131558573;

    public static final int never = 2131558592;

    public static final int none = 2131558549;

    public static final int normal = 2131558545;

    public static final int parentPanel = 2131558614;

    public static final int progress_circular = 2131558488;

    public static final int progress_horizontal = 2131558489;

    public static final int progress_loading = 2131558687;

    public static final int pv_big = 2131558911;

    public static final int quit;
    static {
        quit = 2131558490;
    }

    public static final int radio = 2131558628;

    public static final int refresh_status_textview = 2131558904;

    public static final int relative_content = 2131558783;

    public static final int relative_status = 2131558888;

    public static final int restart_preview;
    static {
        restart_preview = 2131558494;
    }

    public static final int return_scan_result;
    static {
        return_scan_result = 2131558495;
    }

    public static final int right = 2131558568;

    public static final int screen = 2131558574;

    public static final int scrollIndicatorDown = 2131558622;

    public static final int scrollIndicatorUp = 2131558619;

    public static final int scrollView = 2131558620;

    public static final int search_badge = 2131558638;

    public static final int search_bar = 2131558637;

    public static final int search_book_contents_failed = 2131558496;

    public static final int search_book_contents_succeeded = 2131558497;

    public static final int search_button = 2131558639;

    public static final int search_close_btn = 2131558644;

    public static final int search_edit_frame = 2131558640;

    public static final int search_go_btn = 2131558646;

    public static final int search_mag_icon = 2131558641;

    public static final int search_plate = 2131558642;

    public static final int search_src_text = 2131558643;

    public static final int search_voice_btn = 2131558647;

    public static final int select_dialog_listview = 2131558648;

    public static final int shortcut = 2131558627;

    public static final int showCustom = 2131558550;

    public static final int showHome = 2131558551;

    public static final int showTitle = 2131558552;

    public static final int spacer = 2131558613;

    public static final int split_action_bar = 2131558500;

    public static final int src_atop = 2131558575;

    public static final int src_in = 2131558576;

    public static final int src_over = 2131558577;

    public static final int status_bar_latest_event_content = 2131559247;

    public static final int submit_area = 2131558645;

    public static final int swipe = 2131559299;

    public static final int tabMode = 2131558546;

    public static final int text = 2131559255;

    public static final int text2 = 2131559253;

    public static final int textSpacerNoButtons = 2131558621;

    public static final int time = 2131559251;

    public static final int title = 2131558611;

    public static final int title_template = 2131558616;

    public static final int toast_text = 2131558910;

    /**
     * toast_view, toast_view_img and toast_text continue that run at 2131558908 to 2131558910, and
     * pv_big follows at 2131558911.
     */
    public static final int toast_view = 2131558908;

    public static final int toast_view_img = 2131558909;

    public static final int topPanel = 2131558615;

    public static final int tv_album_name = 2131558886;

    public static final int tv_building = 2131558899;

    public static final int tv_cancel;
    static {
        tv_cancel = 2131558833;
    }

    public static final int tv_confirm;
    static {
        tv_confirm = 2131559243;
    }

    public static final int tv_content = 2131558784;

    public static final int tv_indicator = 2131558686;

    public static final int tv_left = 2131558785;

    public static final int tv_right = 2131558787;

    /**
     * tv_title's 2131558782 sits in the run from frame_dialog 2131558780 to tv_right 2131558787,
     * along with linear_title, relative_content, tv_content, tv_left and view_cancel_line.
     */
    public static final int tv_title;
    static {
        tv_title = 2131558782;
    }

    public static final int up = 2131558503;

    public static final int useLogo = 2131558553;

    public static final int vertical = 2131558584;

    public static final int view_bg = 2131558827;

    public static final int view_cancel_line = 2131558786;

    public static final int vp_content = 2131558685;

    public static final int withText = 2131558593;

    public static final int wrap_content = 2131558601;

    public static final int wrap_layout = 2131558898;

    /**
     * This entry is out of name order as the last entry. Its value 2131559258 directly follows
     * end_padder's 2131559257 and closes the run that begins at action0.
     */
    public static final int wheel_view;
    static {
        wheel_view = 2131559258;
    }

}
