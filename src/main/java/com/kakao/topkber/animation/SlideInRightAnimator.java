/*
 * Fades a view in while it slides diagonally from past the parent's right edge and one view height
 * lower, back to its laid-out position.
 */
package com.kakao.topkber.animation;

import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideInRightAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        //distance from the view's left edge to the parent's right edge
        int distance = ((ViewGroup) target.getParent()).getWidth() - target.getLeft();
        // The view must be laid out inside a ViewGroup, since both offsets come from current
        // sizes.
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                ObjectAnimator.ofFloat(target, "translationX", distance, 0),
                ObjectAnimator.ofFloat(target, "translationY", target.getHeight(), 0));
    }
}
