/*
 * Slides one view horizontally between the x it had when built and the screen width, accelerating
 * out and decelerating back in, each over 500 ms.
 */
package com.kakao.topkber.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.kakao.common.input.ScreenUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideXAnimator {
    public static final int ANIMATION_DURATION = 500;
    View view;
    float endX, originalX;

    public SlideXAnimator(View view) {
        this.view = view;
        endX = ScreenUtils.getScreenWidth();
        // Captured once here, so the view must already be positioned; later layout changes are not
        // picked up.
        originalX = view.getX();
    }

    public void slideOut() {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, "x", originalX, endX));
        set.setDuration(ANIMATION_DURATION);
        set.setInterpolator(new AccelerateInterpolator());
        // Out and in each get their own end listener, and both clear the view's Animation.
        set.addListener(new SlideXOutEndListener(this));
        set.start();
    }

    public void slideIn() {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, "x", endX, originalX));
        set.setDuration(ANIMATION_DURATION);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new SlideXInEndListener(this));
        set.start();
    }
}
