/*
 * End listener for SlideXAnimator.slideIn; once the view is back at its original x it clears any
 * Animation left on that view.
 */
package com.kakao.topkber.animation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class SlideXInEndListener extends AnimatorListenerAdapter {
    final SlideXAnimator animator;

    SlideXInEndListener(SlideXAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.view.clearAnimation();
    }
}
