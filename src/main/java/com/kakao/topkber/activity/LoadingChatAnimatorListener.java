/*
 * Listens for an animation on the find-loading screen and, once it has run, replaces that screen
 * with the chat loading screen.
 */
package com.kakao.topkber.activity;

import com.easemob.chatuidemo.activity.LoadingChatActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * When onAnimationEnd fires, leaves the loading screen for the chat loading screen.
 */
class LoadingChatAnimatorListener extends AnimatorListenerAdapter {
    final FindLoadingActivity activity;

    LoadingChatAnimatorListener(FindLoadingActivity findLoadingActivity) {
        this.activity = findLoadingActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // startLoading receives the loading screen as its context, so it is called before finish
        // while that screen is still active.
        LoadingChatActivity.startLoading(this.activity, false);
        // Finishing removes the loading screen from the back stack, so pressing back from the chat
        // screen does not return to it.
        this.activity.finish();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
