/*
 * Shrinks a view to a tenth of its size while it rises 60 px and then falls below its parent,
 * fading only after the midpoint, where alpha is still 1. The view must be laid out in a
 * ViewGroup, because prepare reads its top and the parent's height.
 */
package com.daimajia.androidanimations.library.zooming_exits;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomOutDownAnimator extends com.daimajia.androidanimations.library.BaseViewAnimator {
  public ZoomOutDownAnimator() {
  }

  @Override
  protected void prepare(View view) {
    // Parent height minus view top, e.g. 800 - 300 = 500, carries the view below the parent's
    // bottom edge.
    int distance = ((ViewGroup)view.getParent()).getHeight() - view.getTop();
    this.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 1.0F, 0.0F}), ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 0.475F, 0.1F}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 0.475F, 0.1F}), ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, -60.0F, distance}));
  }
}
