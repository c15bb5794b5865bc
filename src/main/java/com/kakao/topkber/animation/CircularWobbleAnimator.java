/*
 * Moves a view around a circle of the given radius for the given number of laps, starting from its
 * resting position.
 */
package com.kakao.topkber.animation;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class CircularWobbleAnimator extends BaseViewAnimator {
    private int loops, radius;

    public CircularWobbleAnimator(int loops, int radius) {
        this.loops = loops;
        this.radius = radius;
    }

    @Override
    public void prepare(View target) {
        // 36 keyframes per lap, 10 degrees apart; loops 2 gives 72 frames covering 0 to 710
        // degrees.
        float[] xRotations = new float[loops * 36];
        float[] yRotations = new float[loops * 36];
        for (int i = 0; i < loops * 36; i++) {
            double rad = Math.toRadians(i * 10);
            // Subtracting 1 puts the circle's centre radius pixels left, so frame 0 is (0, 0) and
            // 90 degrees is (-radius, -radius).
            xRotations[i] = (float) (Math.cos(rad) - 1) * radius;
            yRotations[i] = -(float) Math.sin(rad) * radius;
        }

        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationX", xRotations),
                ObjectAnimator.ofFloat(target, "translationY", yRotations));
    }
}
