/*
 * End listener for ScaleAnimator.scaleIn that clears any view Animation still set on the animated
 * view once the scale finishes.
 */
package com.kakao.topkber.animation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ScaleInEndListener extends AnimatorListenerAdapter {
    final ScaleAnimator animator;

    ScaleInEndListener(ScaleAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.view.clearAnimation();
    }
}
