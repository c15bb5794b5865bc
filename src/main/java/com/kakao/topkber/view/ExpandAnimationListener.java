/*
 * Keeps an ExpandableTextView's animation state in step. When the animation starts, it applies the
 * view's starting alpha to the text. When it ends, it clears the animation, resets the animating
 * flag and reports the new expanded state to the listener, if one is set.
 */
package com.kakao.topkber.view;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {

    final ExpandableTextView view;

    ExpandAnimationListener(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ExpandableTextView.applyAlpha(view.textView, view.animAlphaStart);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        view.animating = false;

        if (view.listener != null) {
            // The listener receives the state the animation has just reached.
            view.listener.onExpandChanged(view.textView, view.expanded);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
