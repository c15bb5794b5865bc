/*
 * Touch handler that turns a vertical drag on FindBrokerSpecialBuyActivity into collapsing or
 * expanding contentLayout. The Y position at press is stored in state, and at release the drag
 * distance picks the animation. firstLoad records whether the layout is currently collapsed.
 */
package com.kakao.topkber.activity;

import android.view.MotionEvent;
import android.view.View;

import com.kakao.topkber.animation.HeightAnimations;

class SpecialBuyTouchListener implements
		View.OnTouchListener {
    final FindBrokerSpecialBuyActivity activity;

    SpecialBuyTouchListener(FindBrokerSpecialBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int end = (int) event.getY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                activity.state = end;
                break;

            case MotionEvent.ACTION_UP:
                int offset = end - activity.state;
                // Press at 200 and release at 350 gives offset 150, which is above 100, so an
                // expanded layout collapses. Releasing at 50 gives -150, so a collapsed layout
                // expands. Drags of 100 or less either way do nothing.
                if (100 < offset && !activity.firstLoad) {
                    HeightAnimations.collapseHeight(activity.contentLayout,
                            activity.contentHeight);
                    activity.firstLoad = true;
                }
                if (-100 > offset && activity.firstLoad) {
                    HeightAnimations.expandHeight(activity.contentLayout,
                            activity.contentHeight);
                    activity.firstLoad = false;
                }
                break;
        }

        // Returning true consumes every event, moves included, so the view's own touch handling
        // never runs.
        return true;
    }
}
