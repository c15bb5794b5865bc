/*
 * Listens to an animation on the find-loading screen and hides a chosen view when it ends; start
 * and cancel callbacks do nothing.
 */
package com.kakao.topkber.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Hides the given view once onAnimationEnd fires.
 */
class ViewHideAnimatorListener extends AnimatorListenerAdapter {
    final FindLoadingActivity activity;
    final View view;

    ViewHideAnimatorListener(FindLoadingActivity findLoadingActivity, View view) {
        this.activity = findLoadingActivity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the view's layout space, so the surrounding views do not shift when it
        // disappears.
        this.view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
