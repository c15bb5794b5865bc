/*
 * Fades a view in from transparent while shrinking it from three times its size to normal, all
 * three animations running together.
 */
package com.kakao.topkber.animation;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomFadeAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                ObjectAnimator.ofFloat(target, "scaleX", 3, 1),
                ObjectAnimator.ofFloat(target, "scaleY", 3, 1));
    }
}
