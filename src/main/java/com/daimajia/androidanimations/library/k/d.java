package com.daimajia.androidanimations.library.k;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.q;

public class d extends com.daimajia.androidanimations.library.a_2 {
  public d() {
  }

  @Override
  protected void a(View view) {
    ViewGroup parent = (ViewGroup)view.getParent();
    // Parent width minus the parent's own left, e.g. 1080 - 0 = 1080, applied after a 42 px pull
    // left.
    int distance = parent.getWidth() - parent.getLeft();
    this.c().a(q.a(view, "alpha", new float[]{1.0F, 1.0F, 0.0F}), q.a(view, "scaleX", new float[]{1.0F, 0.475F, 0.1F}), q.a(view, "scaleY", new float[]{1.0F, 0.475F, 0.1F}), q.a(view, "translationX", new float[]{0.0F, -42.0F, distance}));
  }
}
