/*
 * Reverse of SlideInRightAnimator: fades the view out while moving it until its left edge reaches
 * the parent's right edge and it drops by its own height.
 */
package com.kakao.topkber.animation;

import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideOutRightAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        //distance from the view's left edge to the parent's right edge
        int distance = ((ViewGroup) target.getParent()).getWidth() - target.getLeft();
        // The offsets end away from zero, so the view stays displaced afterwards.
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1, 0),
                ObjectAnimator.ofFloat(target, "translationX", 0, distance),
                ObjectAnimator.ofFloat(target, "translationY", 0, target.getHeight()));
    }
}
