package com.daimajia.androidanimations.library.k;

import android.view.View;

import com.nineoldandroids.animation.q;

public class c extends com.daimajia.androidanimations.library.a_2 {
  public c() {
  }

  @Override
  protected void a(View view) {
    // The view moves 42 px right, then left by getRight(), so its right edge ends at x = 0.
    this.c().a(q.a(view, "alpha", new float[]{1.0F, 1.0F, 0.0F}), q.a(view, "scaleX", new float[]{1.0F, 0.475F, 0.1F}), q.a(view, "scaleY", new float[]{1.0F, 0.475F, 0.1F}), q.a(view, "translationX", new float[]{0.0F, 42.0F, -view.getRight()}));
  }
}
