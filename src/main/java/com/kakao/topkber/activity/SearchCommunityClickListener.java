/*
 * Removes one community from the search history when its row's control is tapped, then has the
 * search screen reload the history list.
 */
package com.kakao.topkber.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.model.bean.CommunityLocation;
import com.kakao.topkber.utils.SearchHistoryStore;

class SearchCommunityClickListener implements View.OnClickListener {
    final SearchCommunityAdapter adapter;
    final CommunityLocation item;

    SearchCommunityClickListener(SearchCommunityAdapter searchCommunityAdapter, CommunityLocation communityLocation) {
        this.adapter = searchCommunityAdapter;
        this.item = communityLocation;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Removal comes first, so loadHistory reads the list without this item.
        SearchHistoryStore.removeSearchItem(this.item);
        // The screen is reached through the adapter's activity field.
        this.adapter.activity.loadHistory();
    }
}
