/*
 * Handles a tap on the star grid of the evaluate screen: marks the tapped star, sets the star
 * count and swaps the tag list to satisfied or unsatisfied tags.
 */
package com.kakao.topkber.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.model.bean.TagInfo;

class EvaluateItemClickListener implements AdapterView.OnItemClickListener {

    final EvaluateActivity activity;

    EvaluateItemClickListener(final EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The tag area is shown on the first star tap if it was GONE.
        if (activity.tagLayout.getVisibility() == View.GONE) {
            activity.tagLayout.setVisibility(View.VISIBLE);
        }
        activity.gridAdapter.setSelectedPosition(position);
        // Position is zero-based, so tapping the third cell gives 3 stars, which is above 2 and
        // loads the satisfied tags; 1 or 2 stars load the unsatisfied ones.
        activity.starCount = position + 1;
        activity.updateStarLabel(activity.starCount);
        if (activity.starCount > 2) {
            activity.tagListView.setTags(activity.buildTags(activity.tagInfos, TagInfo.SATISFIED));
        } else {
            activity.tagListView.setTags(activity.buildTags(activity.tagInfos, TagInfo.UNSATISFIED));
        }
    }
}
