/*
 * Touch handler that consumes move events. It returns true only for ACTION_MOVE, so drags stop
 * here, while down, up and other actions pass on to the view.
 */
package com.kakao.topkber.fragment;

import android.view.MotionEvent;
import android.view.View;

class HomeTouchListener implements View.OnTouchListener {

    final HomeFragment homeFragment;

    HomeTouchListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
