/*
 * Names color resource identifiers as public static final int fields, listed by name. Values do
 * not follow declaration order. Most entries count upward from 2131492864 in name order with gaps,
 * while a separate high block starts at 2131493005. Most fields are inline compile-time constants
 * copied into reading classes. Several are assigned in static blocks instead, so they are not
 * constant variables and reading them triggers initialization of this class.
 */
package com.kakao.common;

/**
 * Color resources.
 */
@SuppressWarnings("all")
public final class ColorResources {

    /**
     * The first entries belong to the high block: 2131493005 here, then 2131493006, sitting just
     * above white's 2131493004 at the end of the low block.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131493005;

    public static final int abc_background_cache_hint_selector_material_light = 2131493006;

    public static final int abc_color_highlight_material = 2131493007;

    /**
     * This is the lowest value in the table. The low block climbs from here in name order; for
     * example, accent_material_dark is 2131492868.
     */
    public static final int abc_input_method_navigation_guard = 2131492864;

    public static final int abc_primary_text_disable_only_material_dark = 2131493008;

    public static final int abc_primary_text_disable_only_material_light = 2131493009;

    public static final int abc_primary_text_material_dark = 2131493010;

    public static final int abc_primary_text_material_light = 2131493011;

    /**
     * abc_search_url_text is in the high block at 2131493012. Its _normal, _pressed and _selected
     * variants take the low values 2131492865 to 2131492867.
     */
    public static final int abc_search_url_text = 2131493012;

    public static final int abc_search_url_text_normal = 2131492865;

    public static final int abc_search_url_text_pressed = 2131492866;

    public static final int abc_search_url_text_selected = 2131492867;

    public static final int abc_secondary_text_material_dark = 2131493013;

    public static final int abc_secondary_text_material_light = 2131493014;

    public static final int accent_material_dark = 2131492868;

    public static final int accent_material_light = 2131492869;

    public static final int background_floating_material_dark = 2131492870;

    public static final int background_floating_material_light = 2131492871;

    public static final int background_material_dark = 2131492872;

    public static final int background_material_light = 2131492873;

    public static final int base_black_alpha65 = 2131492874;

    public static final int base_default_text_color = 2131492875;

    public static final int black = 2131492876;

    public static final int bright_foreground_disabled_material_dark = 2131492877;

    public static final int bright_foreground_disabled_material_light = 2131492878;

    public static final int bright_foreground_inverse_material_dark = 2131492879;

    public static final int bright_foreground_inverse_material_light = 2131492880;

    public static final int bright_foreground_material_dark = 2131492881;

    public static final int bright_foreground_material_light = 2131492882;

    public static final int button_material_dark = 2131492883;

    public static final int button_material_light = 2131492884;

    /**
     * The low block jumps here from button_material_light's 2131492884 to 2131492898, leaving
     * thirteen values unused.
     */
    public static final int c_color_222222 = 2131492898;

    public static final int c_line_color = 2131492912;

    public static final int capture_text_cover_bg = 2131492927;

    public static final int colorAccent = 2131492928;

    public static final int colorPrimary = 2131492929;

    public static final int colorPrimaryDark = 2131492930;

    public static final int contents_text = 2131492941;

    public static final int dim_foreground_disabled_material_dark = 2131492951;

    public static final int dim_foreground_disabled_material_light = 2131492952;

    public static final int dim_foreground_material_dark = 2131492953;

    public static final int dim_foreground_material_light = 2131492954;

    public static final int encode_view = 2131492955;

    public static final int foreground_material_dark = 2131492956;

    public static final int foreground_material_light = 2131492957;

    public static final int grey = 2131492958;

    public static final int highlighted_text_material_dark = 2131492959;

    public static final int highlighted_text_material_light = 2131492960;

    public static final int hint_foreground_material_dark = 2131492961;

    public static final int hint_foreground_material_light = 2131492962;

    /**
     * The material_ entries run without gaps from 2131492963 to 2131492974 in text order. So
     * material_grey_50 sorts after material_grey_300 and gets the later value 2131492970.
     */
    public static final int material_blue_grey_800 = 2131492963;

    public static final int material_blue_grey_900 = 2131492964;

    public static final int material_blue_grey_950 = 2131492965;

    public static final int material_deep_teal_200 = 2131492966;

    public static final int material_deep_teal_500 = 2131492967;

    public static final int material_grey_100 = 2131492968;

    public static final int material_grey_300 = 2131492969;

    public static final int material_grey_50 = 2131492970;

    public static final int material_grey_600 = 2131492971;

    public static final int material_grey_800 = 2131492972;

    public static final int material_grey_850 = 2131492973;

    public static final int material_grey_900 = 2131492974;

    /**
     * This is assigned in a static block, so it is not a constant variable. It cannot be a switch
     * case label, and reads are not folded into callers at compile time.
     */
    public static final int possible_result_points;
    static {
        possible_result_points = 2131492975;
    }

    public static final int primary_dark_material_dark = 2131492976;

    public static final int primary_dark_material_light = 2131492977;

    public static final int primary_material_dark = 2131492978;

    public static final int primary_material_light = 2131492979;

    public static final int primary_text_default_material_dark = 2131492980;

    public static final int primary_text_default_material_light = 2131492981;

    public static final int primary_text_disabled_material_dark = 2131492982;

    public static final int primary_text_disabled_material_light = 2131492983;

    public static final int result_minor_text = 2131492984;

    public static final int result_points = 2131492985;

    public static final int result_text = 2131492986;

    /**
     * This is also set in a static block. Its 2131492987 follows result_text's inline 2131492986,
     * so both forms share one numbering and differ only in how reads compile.
     */
    public static final int result_view;
    static {
        result_view = 2131492987;
    }

    public static final int ripple_material_dark = 2131492988;

    public static final int ripple_material_light = 2131492989;

    public static final int secondary_text_default_material_dark = 2131492990;

    public static final int secondary_text_default_material_light = 2131492991;

    public static final int secondary_text_disabled_material_dark = 2131492992;

    public static final int secondary_text_disabled_material_light = 2131492993;

    public static final int seek_bar_text = 2131492994;

    public static final int status_text = 2131492995;

    public static final int switch_thumb_disabled_material_dark = 2131492996;

    public static final int switch_thumb_disabled_material_light = 2131492997;

    /**
     * These two jump to 2131493019 and 2131493020, the table's highest values. The neighbouring
     * switch_thumb entries stay at 2131492996 to 2131492999.
     */
    public static final int switch_thumb_material_dark = 2131493019;

    public static final int switch_thumb_material_light = 2131493020;

    public static final int switch_thumb_normal_material_dark = 2131492998;

    public static final int switch_thumb_normal_material_light = 2131492999;

    /**
     * transparent's 2131493000 is followed by viewfinder_laser's 2131493002, and no field here
     * uses 2131493001.
     */
    public static final int transparent = 2131493000;

    public static final int viewfinder_laser = 2131493002;

    public static final int viewfinder_mask;
    static {
        viewfinder_mask = 2131493003;
    }

    public static final int white;
    static {
        white = 2131493004;
    }

}
