/*
 * Passes a tapped CommunityLocation straight to the search screen's returnLocation. The list must
 * hold CommunityLocation objects for the cast to succeed.
 */
package com.kakao.topkber.activity;

import android.view.View;
import android.view.ViewGroup;

import com.kakao.adapter.recyclerview.OnItemClickListener;
import com.kakao.topkber.model.bean.CommunityLocation;

class SearchItemClickListener implements OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object data, int position) {
        CommunityLocation item = (CommunityLocation) data;
        // Null items are ignored.
        if (item != null) {
            this.activity.returnLocation(item);
        }
    }
}
