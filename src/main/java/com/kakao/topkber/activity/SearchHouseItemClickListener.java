/*
 * Turns a tapped search result into a community location and hands it to the search screen. The
 * location is built from the result's community id, name, address and coordinates.
 */
package com.kakao.topkber.activity;

import android.view.View;
import android.view.ViewGroup;

import com.kakao.adapter.recyclerview.OnItemClickListener;
import com.kakao.topkber.model.bean.CommunityLocation;
import com.kakao.topkber.model.bean.SearchHouseInfo;

class SearchHouseItemClickListener implements OnItemClickListener {
    final SearchActivity activity;

    SearchHouseItemClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object data, int position) {
        // data must be a SearchHouseInfo, or the cast throws.
        SearchHouseInfo item = (SearchHouseInfo) data;
        // Results without a community name are ignored, so only entries that have one can be
        // chosen.
        if (item.getCommunityName() != null) {
            this.activity.returnLocation(new CommunityLocation(item.getCommunityId(), item.getCommunityName(), item.getCommunityAddress(), item.getCommunityLatitude(), item.getCommunityLongitude()));
        }
    }
}
