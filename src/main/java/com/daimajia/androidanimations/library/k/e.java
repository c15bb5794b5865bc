package com.daimajia.androidanimations.library.k;

import android.view.View;

import com.nineoldandroids.animation.q;

public class e extends com.daimajia.androidanimations.library.a_2 {
  public e() {
  }

  @Override
  protected void a(View view) {
    // The view drops 60 px, then rises by getBottom(), so its bottom edge ends at y = 0.
    this.c().a(q.a(view, "alpha", new float[]{1.0F, 1.0F, 0.0F}), q.a(view, "scaleX", new float[]{1.0F, 0.475F, 0.1F}), q.a(view, "scaleY", new float[]{1.0F, 0.475F, 0.1F}), q.a(view, "translationY", new float[]{0.0F, 60.0F, -view.getBottom()}));
  }
}
