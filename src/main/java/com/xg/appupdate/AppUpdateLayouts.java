package com.xg.appupdate;

import com.kakao.topkber.R;

/**
 * 布局资源 id
 */
public final class AppUpdateLayouts {

    /**
     * Taken from the generated R, so it always matches the packaged layout.
     */
    public static final int activity_kakao_dialog = R.layout.activity_kakao_dialog;
}
