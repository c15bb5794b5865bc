/*
 * Turns a tapped hot-search tag into a location result. The tag's id is matched against the
 * screen's hot houses, and the match goes to returnLocation.
 */
package com.kakao.topkber.activity;

import com.kakao.common.widget.tagview.OnTagClickListener;
import com.kakao.common.widget.tagview.Tag;
import com.kakao.common.widget.tagview.TagView;
import com.kakao.topkber.model.bean.CommunityLocation;
import com.kakao.topkber.model.bean.HotHouses;

class SearchHotTagCallback implements OnTagClickListener {
    final SearchActivity activity;

    SearchHotTagCallback(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        // The colour changes before the lookup, so it applies even when nothing matches.
        tagView.setTextColor(this.activity.getResources().getColor(2131492903));
        // A null hotHouses list skips the lookup.
        if (this.activity.hotHouses != null) {
            // The loop does not stop at a match, so every house sharing the tag id calls
            // returnLocation.
            for (HotHouses house : this.activity.hotHouses) {
                if (house.getHouseId() == tag.getId()) {
                    this.activity.returnLocation(new CommunityLocation(house.getHouseId(), house.getHouseName(), house.getHouseAddress(), house.getHouseLatitude(), house.getHouseLongitude()));
                }
            }
        }
    }
}
