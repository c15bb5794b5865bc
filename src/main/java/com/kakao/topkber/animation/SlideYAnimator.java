/*
 * Slides one view vertically between the y it had when built and the screen height, accelerating
 * down and decelerating back up, each over 600 ms.
 */
package com.kakao.topkber.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.kakao.common.input.ScreenUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideYAnimator {
    public static final int ANIMATION_DURATION = 600;
    View view;
    float bottomY, originalY;

    public SlideYAnimator(View view) {
        this.view = view;
        bottomY = ScreenUtils.getScreenHeight();
        // Captured once here, so the view must already be positioned; later layout changes are not
        // picked up.
        originalY = view.getY();
    }

    public void slideOut() {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, "y", originalY, bottomY));
        set.setDuration(ANIMATION_DURATION);
        set.setInterpolator(new AccelerateInterpolator());
        // Out and in each get their own end listener, and both clear the view's Animation.
        set.addListener(new SlideOutEndListener(this));
        set.start();
    }

    public void slideIn() {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, "y", bottomY, originalY));
        set.setDuration(ANIMATION_DURATION);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new SlideInEndListener(this));
        set.start();
    }
}
