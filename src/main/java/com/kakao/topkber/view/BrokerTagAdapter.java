/*
 * Binds each BrokerTag to a list row and styles it as selected or unselected. The choice rests on
 * the selection set and context of the owning BrokerTagView, so rows follow whatever that view's
 * shared state holds when they are bound.
 */
package com.kakao.topkber.view;

import android.content.Context;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.BrokerTag;

import java.util.List;

/**
 * BrokerTagView 의 태그 목록을 표시하는 Adapter 입니다.
 */
class BrokerTagAdapter extends BaseRecyclerAdapter<BrokerTag> {

    final BrokerTagView tagView;

    BrokerTagAdapter(BrokerTagView tagView, Context context, int itemLayoutResId, List<BrokerTag> data) {
        super(context, itemLayoutResId, data);
        this.tagView = tagView;
    }

    @Override
    public void convert(CommonViewHolder holder, BrokerTag item) {
        // The code adds 1 to this row index before the lookup, so the third row (index 2) is
        // looked up as "3".
        int position = holder.getPosition();

        holder.setText(R.id.tvDescription, item.getTagString());

        // 선택된 태그는 1부터 시작하는 위치 문자열로 저장되어 있다.
        if (tagView.positions.contains("" + (position + 1))) {
            // The selected look is a bordered background, the tag's selected icon and white text.
            holder.setBackgroundResource(R.id.layoutTagItem, R.drawable.bg_border_2);
            holder.setImageResource(R.id.ivTag, item.getSelectRes());
            holder.setTextColor(R.id.tvDescription, tagView.context.getResources().getColor(R.color.white));
        }
        else {
            // Each branch sets all three properties, so a row that is rebound after being selected
            // drops its previous styling.
            holder.setBackgroundResource(R.id.layoutTagItem, R.drawable.bg_border);
            holder.setImageResource(R.id.ivTag, item.getUnSelectRes());
            holder.setTextColor(R.id.tvDescription, tagView.context.getResources().getColor(R.color.text_gray));
        }
    }
}
