package com.daimajia.androidanimations.library.k;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.q;

public class b extends com.daimajia.androidanimations.library.a_2 {
  public b() {
  }

  @Override
  protected void a(View view) {
    // Parent height minus view top, e.g. 800 - 300 = 500, carries the view below the parent's
    // bottom edge.
    int distance = ((ViewGroup)view.getParent()).getHeight() - view.getTop();
    this.c().a(q.a(view, "alpha", new float[]{1.0F, 1.0F, 0.0F}), q.a(view, "scaleX", new float[]{1.0F, 0.475F, 0.1F}), q.a(view, "scaleY", new float[]{1.0F, 0.475F, 0.1F}), q.a(view, "translationY", new float[]{0.0F, -60.0F, distance}));
  }
}
