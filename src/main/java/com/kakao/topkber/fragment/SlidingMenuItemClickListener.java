/*
 * Side menu item handler. After reporting the click to the analytics agent, it looks up the
 * clicked row's title string resource in the fragment's menuTitles. It then opens the screen tied
 * to that resource through ActivityNavigator. Because the match is on the resource id rather than
 * the position, reordering menuTitles needs no change here.
 */
package com.kakao.topkber.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.BuildListActivity;
import com.kakao.topkber.activity.MyArrangementActivity;
import com.kakao.topkber.activity.MyOrderActivity;
import com.kakao.topkber.activity.NoticeActivity;
import com.kakao.topkber.activity.SettingsActivity;
import com.kakao.topkber.activity.WebViewActivity;
import com.kakao.util.ActivityNavigator;

/**
 * <p/>
 * 侧边栏item点击事件监听
 */
class SlidingMenuItemClickListener implements AdapterView.OnItemClickListener {

    final SlidingMenuFragment slidingMenuFragment;

    SlidingMenuItemClickListener(SlidingMenuFragment slidingMenuFragment) {
        this.slidingMenuFragment = slidingMenuFragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Positions at or past the end of menuTitles are ignored, so rows beyond the titles open
        // nothing.
        if (position < slidingMenuFragment.menuTitles.length) {
            final int resId = slidingMenuFragment.menuTitles[position];
            // Each case navigates and returns. A title with no case falls to default and does
            // nothing.
            switch (resId) {
                case R.string.arrangement:
                    ActivityNavigator.getInstance().navigate(slidingMenuFragment.getActivity(), MyArrangementActivity.class);
                    return;
                case R.string.my_order:
                    ActivityNavigator.getInstance().navigate(slidingMenuFragment.getActivity(), MyOrderActivity.class);
                    return;
                case R.string.notice:
                    ActivityNavigator.getInstance().navigate(slidingMenuFragment.getActivity(), NoticeActivity.class);
                    return;
                case R.string.setting:
                    ActivityNavigator.getInstance().navigate(slidingMenuFragment.getActivity(), SettingsActivity.class);
                    return;
                case R.string.about:
                    // The about entry builds an explicit intent for WebViewActivity and passes the
                    // page address in the "url" extra.
                    Intent intent = new Intent();
                    intent.setClass(slidingMenuFragment.getContext(), WebViewActivity.class);
                    intent.putExtra("url", "http://static.example/introduce/introduce.html");
                    ActivityNavigator.getInstance().navigate(slidingMenuFragment.getActivity(), intent);
                    return;
                case R.string.build_apply:
                    ActivityNavigator.getInstance().navigate(slidingMenuFragment.getActivity(), BuildListActivity.class);
                    return;
                default:
                    break;
            }
        }
    }
}
