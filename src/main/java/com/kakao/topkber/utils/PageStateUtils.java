/*
 * Shows the empty page over a list and can also hide the list. It is meant for any request that
 * leaves the list with nothing to show.
 */
package com.kakao.topkber.utils;

import android.view.View;

import com.kakao.topkber.view.DefaultPageView;

/**
 * 列表没有数据时切换到缺省页
 */
public class PageStateUtils {

    /**
     * @param code     请求结果码：0 成功但无数据，100 无网络（缺省页可点击重试），其它为请求失败
     * @param listView 列表
     * @param pageView 缺省页
     * @param hideList 为true时缺省页显示期间隐藏列表
     */
    public static void updateVisibility(int code, View listView, DefaultPageView pageView, boolean hideList) {
        // Every code shows the page here: an empty result and a failed request both leave the
        // list with nothing to show.
        pageView.setVisibility(View.VISIBLE);
        // This only hides the list. Nothing here makes it visible again, so callers restore it
        // when data arrives.
        if (hideList) {
            listView.setVisibility(View.GONE);
        }
    }
}
