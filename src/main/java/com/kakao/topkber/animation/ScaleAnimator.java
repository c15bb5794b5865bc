/*
 * Runs scale animations on one view with nineoldandroids animator sets: scaleIn grows it from
 * nothing to full size and clears the view's Animation at the end, while bounceIn springs it from
 * 90% to full size.
 */
package com.kakao.topkber.animation;

import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ScaleAnimator {
    /**
     * Read by the end listeners, which clear its Animation.
     */
    View view;
    public static final int ANIMATION_DURATION = 2000;

    public ScaleAnimator(View view) {
        this.view = view;
    }

    public void scaleIn() {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, "scaleX", 0, 1))
                .with(ObjectAnimator.ofFloat(view, "scaleY", 0, 1));
        set.setDuration(ANIMATION_DURATION);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new ScaleInEndListener(this));
        set.start();
    }

    public void bounceIn() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1);
        scaleX.setDuration(1000);
        scaleY.setDuration(1000);
        set.play(scaleX).with(scaleY);
        // The set's duration replaces the 1000 ms given to each child above, so both run for
        // ANIMATION_DURATION.
        set.setDuration(ANIMATION_DURATION);
        set.setInterpolator(new BounceInterpolator());
        set.addListener(new BounceEndListener(this));
        set.start();
    }
}
