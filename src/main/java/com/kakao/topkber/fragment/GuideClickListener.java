/*
 * Handles the start button on the last splash page: it reports the click to VdsAgent, opens
 * GuideActivity from the fragment's host activity, then finishes that host activity so it is
 * closed behind the guide.
 */
package com.kakao.topkber.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.topkber.activity.GuideActivity;

class GuideClickListener implements View.OnClickListener {
    final SplashItemFragment fragment;

    GuideClickListener(SplashItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        ActivityNavigator.getInstance().startActivity(fragment.getActivity(), GuideActivity.class);
        fragment.getActivity().finish();
    }
}
