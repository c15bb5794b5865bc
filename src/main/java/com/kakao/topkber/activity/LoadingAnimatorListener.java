package com.kakao.topkber.activity;

import com.nineoldandroids.animation.a_2;
import com.nineoldandroids.animation.b;

/**
 * Attached to the wobble animation; only b does anything.
 */
class LoadingAnimatorListener implements b {
    final LoadingAnimationRunnable loadingAnimation;

    LoadingAnimatorListener(LoadingAnimationRunnable loadingAnimationRunnable) {
        this.loadingAnimation = loadingAnimationRunnable;
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        // Moves the loading screen on to its finishing animation.
        this.loadingAnimation.activity.playFinishAnimation();
    }

    @Override
    public void c(a_2 animation) {
    }
}
