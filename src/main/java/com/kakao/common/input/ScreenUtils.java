/*
 * Reads the application's DisplayMetrics through AppContextHolder on every call, so
 * CommonInitializer.init must have run first.
 */
package com.kakao.common.input;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.kakao.util.AppContextHolder;

/**
 * 屏幕尺寸与 dp 换算，按应用的显示参数计算。
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics();
    }

    /**
     * dp 换成像素，小数部分舍去。
     */
    public static int dp2px(float dp) {
        // Example: at density 2.75, 10 dp gives 27.5, which the cast truncates to 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    /**
     * 屏幕宽度（像素）。
     */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）。
     */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
