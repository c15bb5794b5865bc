/*
 * Wraps HorizontalListView's requestLayout call as a Runnable, so a layout request can be queued.
 */
package com.kakao.topkber.view;

class RequestLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    RequestLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
