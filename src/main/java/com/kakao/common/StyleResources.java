package com.kakao.common;

import com.kakao.topkber.R;

/**
 * Style resources.
 */
@SuppressWarnings("all")
public final class StyleResources {

    /**
     * Alias of the app's R, so it stays a compile-time constant with the number aapt assigns.
     */
    public static final int general_dialog = R.style.general_dialog;

}
