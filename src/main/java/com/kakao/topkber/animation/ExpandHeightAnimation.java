/*
 * View animation whose layout height is endHeight plus the interpolated fraction of startHeight,
 * so startHeight acts as the amount grown.
 */
package com.kakao.topkber.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandHeightAnimation extends Animation {

    final View view;
    final int startHeight;
    final int endHeight;

    ExpandHeightAnimation(View v, int startHeight, int endHeight) {
        this.view = v;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With startHeight 100 and endHeight 200, height runs from 200 at time 0 to 300 at time 1.
        view.getLayoutParams().height = (int) (startHeight * interpolatedTime) + endHeight;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
