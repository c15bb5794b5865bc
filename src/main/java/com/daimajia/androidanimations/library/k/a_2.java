package com.daimajia.androidanimations.library.k;

import android.view.View;

import com.nineoldandroids.animation.q;

/**
 * Alpha reaches zero at the middle value, while scale is still shrinking from 0.3 to zero.
 */
public class a_2 extends com.daimajia.androidanimations.library.a_2 {
  public a_2() {
  }

  @Override
  protected void a(View view) {
    this.c().a(q.a(view, "alpha", new float[]{1.0F, 0.0F, 0.0F}), q.a(view, "scaleX", new float[]{1.0F, 0.3F, 0.0F}), q.a(view, "scaleY", new float[]{1.0F, 0.3F, 0.0F}));
  }
}
