/*
 * Binds each CommunityLocation row on the search screen. Its name goes into one view, and another
 * view gets a click listener tied to that item.
 */
package com.kakao.topkber.activity;

import android.content.Context;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.model.bean.CommunityLocation;

class SearchCommunityAdapter extends BaseRecyclerAdapter<CommunityLocation> {
    final SearchActivity activity;

    SearchCommunityAdapter(SearchActivity searchActivity, Context context, int res) {
        super(context, res);
        this.activity = searchActivity;
    }

    @Override
    public void convert(CommonViewHolder holder, CommunityLocation item) {
        holder.setText(2131558807, item.getName());
        // Each bind creates a fresh listener holding the current item, so a recycled row acts on
        // the item it now shows.
        holder.setOnClickListener(2131559210, new SearchCommunityClickListener(this, item));
    }
}
