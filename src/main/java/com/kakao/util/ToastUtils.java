/*
 * Every public method funnels into one of two private toast overloads, which differ only in taking
 * text or a resource id; only showLong and showLongRes use LENGTH_LONG. The Context comes from
 * AppContextHolder, so it must be set before the first toast.
 */
package com.kakao.util;

import android.widget.Toast;

/**
 * 用应用级 Context 弹出 Toast；int 参数为字符串资源 id。需在主线程调用。
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    private static void toast(CharSequence text, int duration) {
        Toast.makeText(AppContextHolder.getContext(), text, duration).show();
    }

    private static void toast(int resId, int duration) {
        Toast.makeText(AppContextHolder.getContext(), resId, duration).show();
    }

    public static void show(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    /**
     * An int argument is a resource id, not a number: to show 5, pass "5" or String.valueOf(5).
     */
    public static void show(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showRes(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        toast(text, Toast.LENGTH_LONG);
    }

    public static void showLongRes(int resId) {
        toast(resId, Toast.LENGTH_LONG);
    }

    public static void showTip(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showTip(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

}
