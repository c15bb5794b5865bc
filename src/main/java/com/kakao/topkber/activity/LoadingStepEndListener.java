package com.kakao.topkber.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Carries the index so onAnimationEnd zooms out the circle whose animation this listener was attached to.
 */
class LoadingStepEndListener extends AnimatorListenerAdapter {
    final FindLoadingActivity activity;
    final int index;

    LoadingStepEndListener(FindLoadingActivity findLoadingActivity, int i) {
        this.activity = findLoadingActivity;
        this.index = i;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.zoomOutCircle(this.index);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
