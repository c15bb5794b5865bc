package com.kakao.topkber.activity;

import android.view.View;

import com.nineoldandroids.animation.a_2;
import com.nineoldandroids.animation.b;

/**
 * Hides the given view once b fires.
 */
class ViewHideAnimatorListener implements b {
    final FindLoadingActivity activity;
    final View view;

    ViewHideAnimatorListener(FindLoadingActivity findLoadingActivity, View view) {
        this.activity = findLoadingActivity;
        this.view = view;
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        // 4 is View.INVISIBLE: the view keeps its layout space, unlike GONE (8).
        this.view.setVisibility(4);
    }

    @Override
    public void c(a_2 animation) {
    }
}
