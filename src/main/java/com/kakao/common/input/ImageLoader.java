/*
 * Static helpers that hand a URL or file path to Glide, which loads it into the given ImageView
 * using that view's Context.
 */
package com.kakao.common.input;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kakao.topkber.R;

/**
 * 用 Glide 把网络图片或本地文件路径加载到 ImageView。
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * url 可以是网址，也可以是本地文件的绝对路径。
     */
    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * 加载头像：加载中和失败时显示默认头像；不做淡入，圆形头像控件才能直接绘制结果。
     */
    public static void loadPeopleImage(String url, ImageView imageView) {
        // Placeholder and error share the default head image, so a slow or failed load still shows
        // an avatar.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(R.mipmap.him_head_img)
                .error(R.mipmap.him_head_img)
                .dontAnimate()
                .into(imageView);
    }
}
