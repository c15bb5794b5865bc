/*
 * Holds one static slot for the application Context, written by setContext and read by PrefsStore
 * and ToastUtils; any read before it is set returns null.
 */
package com.kakao.util;

import android.content.Context;

/**
 * 持有应用级 Context，供没有 Activity 可用的工具类和回调使用。由 CommonInitializer.init 在应用启动时设置。
 */
public final class AppContextHolder {
    private static Context context;

    private AppContextHolder() {
    }

    /**
     * 只保存 applicationContext，不会持有传入的 Activity。
     */
    public static void setContext(Context context) {
        // A null argument throws here, because getApplicationContext is called on it.
        AppContextHolder.context = context.getApplicationContext();
    }

    /**
     * 应用启动前（CommonInitializer.init 之前）为 null。
     */
    public static Context getContext() {
        return context;
    }
}
