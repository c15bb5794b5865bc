/*
 * Handles a tap on a map search result. It stores the result as the selected location, hides the
 * keyboard and result list, fills in the name and address, and marks the spot on the map.
 */
package com.kakao.topkber.activity;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.kakao.adapter.recyclerview.OnItemClickListener;
import com.kakao.common.input.KeyboardUtils;
import com.kakao.topkber.model.bean.CommunityLocation;
import com.kakao.util.StringUtils;

class SearchWithMapItemClickListener implements OnItemClickListener {
    final SearchWithMapActivity activity;

    SearchWithMapItemClickListener(SearchWithMapActivity searchWithMapActivity) {
        this.activity = searchWithMapActivity;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object data, int position) {
        // The field is assigned before the null check, so a null item clears any earlier selection
        // without touching the views.
        this.activity.selectedLocation = (CommunityLocation) data;
        if (this.activity.selectedLocation != null) {
            KeyboardUtils.hideSoftInput(this.activity);
            // Hiding the result list and showing the empty view leaves the chosen place visible
            // only in the header texts.
            this.activity.resultRecycler.setVisibility(View.GONE);
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.hintText.setText(StringUtils.nullToEmpty(this.activity.selectedLocation.getName()));
            this.activity.cityText.setText(StringUtils.nullToEmpty(this.activity.selectedLocation.getAddress()));
            // The item's coordinates go to showMarker as a Baidu LatLng.
            this.activity.showMarker(new LatLng(this.activity.selectedLocation.getLatitude(), this.activity.selectedLocation.getLongitude()));
        }
    }
}
