/*
 * Gesture callbacks for HorizontalListView. Presses and flings are handed back to the list itself.
 * Scrolls add to the list's pending offset nextX and request a layout. Taps and long presses are
 * matched against the visible children by screen position and reported to the list's item
 * listeners, with child i mapped to adapter position leftViewIndex + 1 + i.
 */
package com.kakao.topkber.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float
            distanceY) {
        // nextX is updated while holding the list's monitor, the same lock ListDataObserver holds
        // when setting dataChanged. distanceX is positive when the finger moves left, so nextX
        // grows.
        synchronized (listView) {
            listView.nextX += (int) distanceX;
        }
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Children are tested in order, and only the first hit is reported. Example: with
        // leftViewIndex 4, a tap on child 2 reports position 7 to both the click listener and the
        // selected listener. The method returns true even when no child was hit.
        for (int i = 0; i < listView.getChildCount(); i++) {

            View child = listView.getChildAt(i);

            if (isTouchInside(e, child)) {
                if (listView.onItemClickListener != null) {
                    listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView
                            .leftViewIndex + 1 + i));
                }

                if (listView.onItemSelectedListener != null) {
                    listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i, listView
                            .adapter.getItemId
                                    (listView.leftViewIndex + 1 + i));
                }
                break;

            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

        int childCount = listView.getChildCount();
        // Uses the same index mapping as taps, but only the long-click listener is told.
        for (int i = 0; i < childCount; i++) {

            View child = listView.getChildAt(i);
            if (isTouchInside(e, child)) {
                if (listView.onItemLongClickListener != null) {
                    listView.onItemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId
                            (i + (listView.leftViewIndex + 1)));
                }
                break;
            }
        }
    }

    /**
     * Both sides of the test are in screen coordinates: the child's on-screen origin plus its
     * size, against the raw event point. The result is therefore unaffected by where the list sits
     * inside its parents.
     */
    private boolean isTouchInside(MotionEvent e, View child) {
        Rect childRect = new Rect();
        // get the child's absolute location
        int[] childLocation = new int[2];
        child.getLocationOnScreen(childLocation);

        childRect.set(childLocation[0],
                childLocation[1],
                childLocation[0] + child.getWidth(),
                childLocation[1] + child.getHeight());

        // check whether the event X,Y is inside the child
        return childRect.contains((int) e.getRawX(), (int) e.getRawY());
    }
}
