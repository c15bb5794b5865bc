/*
 * Scrolls the change broker screen's ScrollView to its bottom, reaching the activity through the
 * layout listener that posted it.
 */
package com.kakao.topkber.activity;

import android.widget.ScrollView;

class ChangeBrokerScrollTask implements Runnable {

    final ChangeBrokerLayoutListener parent;

    ChangeBrokerScrollTask(final ChangeBrokerLayoutListener layoutListener) {
        this.parent = layoutListener;
    }

    @Override
    public void run() {

        // A null scroll view leaves the task a no-op.
        if (parent.activity.scrollView != null) {
            parent.activity.scrollView.fullScroll
                    (ScrollView.FOCUS_DOWN);
        }

    }
}
