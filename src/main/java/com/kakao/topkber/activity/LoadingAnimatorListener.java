/*
 * Passes the end of the search wobble on to the loading screen, which it reaches through the
 * runnable that started the animation.
 */
package com.kakao.topkber.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Attached to the wobble animation; only onAnimationEnd does anything.
 */
class LoadingAnimatorListener extends AnimatorListenerAdapter {
    final LoadingAnimationRunnable loadingAnimation;

    LoadingAnimatorListener(LoadingAnimationRunnable loadingAnimationRunnable) {
        this.loadingAnimation = loadingAnimationRunnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Because the activity is taken from the runnable's field, playFinishAnimation runs on the
        // same screen that started the wobble.
        this.loadingAnimation.activity.playFinishAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
