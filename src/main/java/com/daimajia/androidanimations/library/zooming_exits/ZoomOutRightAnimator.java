/*
 * Shrinks a view to a tenth of its size while it nudges left and then slides right by about the
 * parent's width, fading only in the second half.
 */
package com.daimajia.androidanimations.library.zooming_exits;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomOutRightAnimator extends com.daimajia.androidanimations.library.BaseViewAnimator {
  public ZoomOutRightAnimator() {
  }

  @Override
  protected void prepare(View view) {
    ViewGroup parent = (ViewGroup)view.getParent();
    // Parent width minus the parent's own left, e.g. 1080 - 0 = 1080, applied after a 42 px pull
    // left.
    int distance = parent.getWidth() - parent.getLeft();
    // translationX is measured from the view's own left: with a view left of 200 and a distance of
    // 1080, the left edge ends at 1280.
    this.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 1.0F, 0.0F}), ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 0.475F, 0.1F}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 0.475F, 0.1F}), ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, -42.0F, distance}));
  }
}
