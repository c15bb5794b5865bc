/*
 * Adapter observer for HorizontalListView. A data change sets dataChanged under the list's lock,
 * while an invalidation resets the list. Both cases then redraw the list and request a new layout.
 */
package com.kakao.topkber.view;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    ListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        synchronized (listView) {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
