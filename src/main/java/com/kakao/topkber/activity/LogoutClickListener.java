/*
 * On tap, closes every activity the application tracks, opens the guide screen and finishes this
 * screen.
 */
package com.kakao.topkber.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.application.KKApplication;
import com.kakao.util.ActivityNavigator;

class LogoutClickListener implements View.OnClickListener {
    final LoginExistingUserActivity activity;

    LogoutClickListener(LoginExistingUserActivity loginExistingUserActivity) {
        this.activity = loginExistingUserActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        KKApplication.getInstance().finishAllActivity();
        // The guide screen is started only after finishAllActivity returns, so that call does not
        // close it.
        ActivityNavigator.getInstance().startActivity(this.activity, GuideActivity.class);
        // This screen is finished last, after the guide launch has been requested with it as
        // context.
        this.activity.finish();
    }
}
