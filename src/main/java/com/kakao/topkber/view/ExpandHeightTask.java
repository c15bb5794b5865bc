/*
 * Stores as textBottomMargin how much taller the view is than its text view. Both heights read
 * zero before layout.
 */
package com.kakao.topkber.view;

class ExpandHeightTask implements Runnable {

    final ExpandableTextView view;

    ExpandHeightTask(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.textBottomMargin = view.getHeight() - view.textView.getHeight();
    }
}
