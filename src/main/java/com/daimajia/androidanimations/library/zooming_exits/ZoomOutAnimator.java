/*
 * Fades a view out and shrinks it to nothing: prepare hands alpha, scaleX and scaleY
 * ObjectAnimators to the base class's agent to play together, each reaching its three values at
 * evenly spaced times.
 */
package com.daimajia.androidanimations.library.zooming_exits;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Alpha reaches zero at the middle value, while scale is still shrinking from 0.3 to zero.
 */
public class ZoomOutAnimator extends com.daimajia.androidanimations.library.BaseViewAnimator {
  public ZoomOutAnimator() {
  }

  @Override
  protected void prepare(View view) {
    this.getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F, 0.0F}), ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 0.3F, 0.0F}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 0.3F, 0.0F}));
  }
}
