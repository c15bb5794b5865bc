/*
 * Shrinks a view to a tenth of its size while it dips 60 px and then rises above its parent's top,
 * fading only in the second half. The distance comes from getBottom, so the view must be laid out
 * first.
 */
package com.daimajia.androidanimations.library.zooming_exits;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomOutUpAnimator extends com.daimajia.androidanimations.library.BaseViewAnimator {
  public ZoomOutUpAnimator() {
  }

  @Override
  protected void prepare(View view) {
    // The view drops 60 px, then rises by getBottom(), so its bottom edge ends at y = 0.
    this.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 1.0F, 0.0F}), ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 0.475F, 0.1F}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 0.475F, 0.1F}), ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, 60.0F, -view.getBottom()}));
  }
}
