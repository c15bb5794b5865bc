/*
 * Stores the application Context in AppContextHolder through one eagerly created instance; init
 * must run before any helper that reads that holder, such as ScreenUtils.
 */
package com.kakao.common.input;

import android.content.Context;

import com.kakao.util.AppContextHolder;

/**
 * 公共库的初始化，应用启动时（Application.onCreate）调用一次。
 */
public final class CommonInitializer {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final CommonInitializer INSTANCE = new CommonInitializer();

    private CommonInitializer() {
    }

    public static CommonInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * 保存应用级 Context，之后 PrefsStore、ToastUtils、ScreenUtils 等才能使用。
     */
    public void init(Context context) {
        AppContextHolder.setContext(context);
    }
}
