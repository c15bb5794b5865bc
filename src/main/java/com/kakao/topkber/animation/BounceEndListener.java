/*
 * Attached by ScaleAnimator.bounceIn; it keeps the owning ScaleAnimator, and its end callback
 * takes no action.
 */
package com.kakao.topkber.animation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class BounceEndListener extends AnimatorListenerAdapter {
    final ScaleAnimator animator;

    BounceEndListener(ScaleAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
