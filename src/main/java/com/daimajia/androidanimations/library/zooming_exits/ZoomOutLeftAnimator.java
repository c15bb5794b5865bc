/*
 * Shrinks a view to a tenth of its size while it nudges right and then slides off the parent's
 * left edge, fading only in the second half. The distance comes from getRight, so the view must be
 * laid out first.
 */
package com.daimajia.androidanimations.library.zooming_exits;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomOutLeftAnimator extends com.daimajia.androidanimations.library.BaseViewAnimator {
  public ZoomOutLeftAnimator() {
  }

  @Override
  protected void prepare(View view) {
    // The view moves 42 px right, then left by getRight(), so its right edge ends at x = 0.
    this.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 1.0F, 0.0F}), ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 0.475F, 0.1F}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 0.475F, 0.1F}), ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, 42.0F, -view.getRight()}));
  }
}
