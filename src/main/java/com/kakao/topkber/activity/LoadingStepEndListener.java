package com.kakao.topkber.activity;

import com.nineoldandroids.animation.a_2;
import com.nineoldandroids.animation.b;

/**
 * Carries the index so b zooms out the circle whose animation this listener was attached to.
 */
class LoadingStepEndListener implements b {
    final FindLoadingActivity activity;
    final int index;

    LoadingStepEndListener(FindLoadingActivity findLoadingActivity, int i) {
        this.activity = findLoadingActivity;
        this.index = i;
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        this.activity.zoomOutCircle(this.index);
    }

    @Override
    public void c(a_2 animation) {
    }
}
