/*
 * Binds house search results as a community name and address. When a keyword is set, its matches
 * in both texts are highlighted.
 */
package com.kakao.topkber.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.SearchHouseInfo;
import com.kakao.util.StringUtils;

public class SearchHouseAdapter extends BaseRecyclerAdapter<SearchHouseInfo> {

    /**
     * Applies to every row bound after it is set.
     */
    private String keyword;

    public SearchHouseAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Does not refresh rows already on screen; the caller must notify for the change to show.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void convert(CommonViewHolder holder, SearchHouseInfo item) {

        TextView tvTitle =  (TextView) holder.getView(R.id.tvTitle);
        TextView tvMessage = (TextView) holder.getView(R.id.tvMessage);

        // Null or empty keyword shows plain text.
        if(TextUtils.isEmpty(keyword)) {
            tvTitle.setText(StringUtils.nullToEmpty(item.getCommunityName()));
            tvMessage.setText(StringUtils.nullToEmpty(item.getCommunityAddress()));
        }
        else {
            // Matches are colored opaque RGB 36, 186, 179. The name is passed as is, while the
            // address is first turned from null to empty.
            tvTitle.setText(StringUtils.highlight(item.getCommunityName(), keyword, Color.argb(255, 36, 186, 179)));
            tvMessage.setText(StringUtils.highlight(StringUtils.nullToEmpty(item.getCommunityAddress()), keyword, Color.argb(255, 36, 186, 179)));
        }
    }

}
