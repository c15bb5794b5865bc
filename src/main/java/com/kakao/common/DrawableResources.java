/*
 * Re-exports two drawable ids of the app's R as constants in this package, so code here can refer
 * to them.
 */
package com.kakao.common;

import com.kakao.topkber.R;

/**
 * Drawable resources.
 */
@SuppressWarnings("all")
public final class DrawableResources {

    /**
     * Aliases of the app's R, so these stay compile-time constants with the numbers aapt assigns.
     */
    public static final int base_tag_close = R.drawable.base_tag_close;

    public static final int base_tag_normal = R.drawable.base_tag_normal;

}
