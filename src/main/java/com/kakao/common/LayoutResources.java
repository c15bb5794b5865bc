/*
 * Re-exports four layout ids of the app's R as constants, as DrawableResources does for drawables.
 */
package com.kakao.common;

import com.kakao.topkber.R;

/**
 * Layout resources.
 */
@SuppressWarnings("all")
public final class LayoutResources {

    /**
     * Aliases of the app's R, so these stay compile-time constants with the numbers aapt assigns.
     */
    public static final int base_tag_layout = R.layout.base_tag_layout;

    public static final int general_dialog_layout = R.layout.general_dialog_layout;

    public static final int multiple_wheel_layout = R.layout.multiple_wheel_layout;

    public static final int popu_wheel_choose = R.layout.popu_wheel_choose;

}
