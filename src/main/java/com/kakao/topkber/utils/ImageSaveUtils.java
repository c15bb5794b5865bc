package com.kakao.topkber.utils;

import android.app.Activity;
import android.view.View;

/**
 * 保存经纪人名片等界面为图片
 */
public class ImageSaveUtils {

    /**
     * 与 {@link ImageUtils#saveViewAsImage(Activity, View)} 相同
     */
    public static String saveImage(Activity activity, View view) {
        return ImageUtils.saveViewAsImage(activity, view);
    }
}
