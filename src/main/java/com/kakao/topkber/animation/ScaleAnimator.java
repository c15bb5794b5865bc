package com.kakao.topkber.animation;

import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Scales a view about its pivot; both effects share ANIMATION_DURATION.
 */
public class ScaleAnimator {
    View view;
    public static final int ANIMATION_DURATION = 2000;

    public ScaleAnimator(View view) {
        this.view = view;
    }

    public void scaleIn() {
        AnimatorSet set = new AnimatorSet();
        // Starts from zero size, so the view is invisible on the first frame.
        set.a(ObjectAnimator.ofFloat(view, "scaleX", 0, 1))
                .a(ObjectAnimator.ofFloat(view, "scaleY", 0, 1));
        set.c(ANIMATION_DURATION);
        set.setInterpolator(new DecelerateInterpolator());
        set.a(new ScaleInEndListener(this));
        set.a();
    }

    public void bounceIn() {
        AnimatorSet set = new AnimatorSet();
        // Starts at 90 percent, giving a small bounce rather than a full grow.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1);
        scaleX.a(1000);
        scaleY.a(1000);
        set.a(scaleX).a(scaleY);
        set.c(ANIMATION_DURATION);
        set.setInterpolator(new BounceInterpolator());
        // Unlike scaleIn, nothing is cleared on the view afterwards.
        set.a(new BounceEndListener(this));
        set.a();
    }
}
