/*
 * Touch handler that maps a vertical drag on FindBrokerSpecialRentingActivity to collapsing or
 * expanding contentLayout. The press Y is stored in pendingCount, and at release the difference
 * from it picks the animation. canSubmit tracks whether the layout is collapsed.
 */
package com.kakao.topkber.activity;

import android.view.MotionEvent;
import android.view.View;

import com.kakao.topkber.animation.HeightAnimations;

class SpecialRentingTouchListener implements
		View.OnTouchListener {
    final FindBrokerSpecialRentingActivity activity;

    SpecialRentingTouchListener(FindBrokerSpecialRentingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int end = (int) event.getY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                activity.pendingCount = end;
                break;

            case MotionEvent.ACTION_UP:
                int offset = end - activity.pendingCount;
                // Press at 300 and release at 420 gives offset 120, which collapses an expanded
                // layout. Release at 150 gives -150, which expands a collapsed one. Offsets
                // between -100 and 100 change nothing.
                if (100 < offset && !activity.canSubmit) {
                    HeightAnimations.collapseHeight(activity.contentLayout,
                            activity.contentHeight);
                    activity.canSubmit = true;
                }
                if (-100 > offset && activity.canSubmit) {
                    HeightAnimations.expandHeight(activity.contentLayout,
                            activity.contentHeight);
                    activity.canSubmit = false;
                }
                break;
        }

        // Every event is consumed, so the view's own touch handling never runs.
        return true;
    }
}
