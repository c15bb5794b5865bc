/*
 * View animation that shrinks a view's layout height linearly from startHeight to endHeight over
 * the animation's run.
 */
package com.kakao.topkber.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseHeightAnimation extends Animation {

    final View view;
    final int startHeight;
    final int endHeight;

    CollapseHeightAnimation(View v, int startHeight, int endHeight) {
        this.view = v;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With 300 and 200 at interpolatedTime 0.5 the height is 300 - 50 = 250; requestLayout
        // applies each step.
        view.getLayoutParams().height = startHeight - ((int) ((startHeight - endHeight) * interpolatedTime));
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
