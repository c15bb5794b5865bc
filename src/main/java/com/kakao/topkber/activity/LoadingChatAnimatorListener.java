package com.kakao.topkber.activity;

import com.easemob.chatuidemo.activity.LoadingChatActivity;
import com.nineoldandroids.animation.a_2;
import com.nineoldandroids.animation.b;

/**
 * When b fires, leaves the loading screen for the chat loading screen.
 */
class LoadingChatAnimatorListener implements b {
    final FindLoadingActivity activity;

    LoadingChatAnimatorListener(FindLoadingActivity findLoadingActivity) {
        this.activity = findLoadingActivity;
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        // The new screen is started from this activity, so finish() must come after this call.
        LoadingChatActivity.startLoading(this.activity, false);
        this.activity.finish();
    }

    @Override
    public void c(a_2 animation) {
    }
}
