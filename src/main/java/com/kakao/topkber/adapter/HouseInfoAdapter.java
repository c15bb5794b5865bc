/*
 * Binds house cards: image, favorite marker, new or second-hand label, name, description,
 * auto-send time, and a location or price line. Views that differ by position or category are set
 * on both branches, because holders are recycled.
 */
package com.kakao.topkber.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.common.input.ImageLoader;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.HouseInfo;
import com.kakao.util.DateUtils;
import com.kakao.util.StringUtils;

public class HouseInfoAdapter extends BaseRecyclerAdapter<HouseInfo> {

    /**
     * Category codes compared with getHouseCategory; other codes get no type label.
     */
    private static final int HOUSE_TYPE_NEW = 1;
    private static final int HOUSE_TYPE_SECOND = 2;

    public HouseInfoAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, HouseInfo item) {

        // Only the first row shows the tip header and hides the divider. Every later row does the
        // reverse.
        if(holder.getPosition() == 0) {
            holder.setVisible(R.id.tv_house_tip, true);
            holder.setVisible(R.id.middle_line, false);
        }
        else {
            holder.setVisible(R.id.tv_house_tip, false);
            holder.setVisible(R.id.middle_line, true);
        }

        String img = item.getHouseImage();
        ImageLoader.loadImage(img, (ImageView) holder.getView(R.id.iv_house));

        // A collection flag of 1 shows the favorite marker; any other value hides it.
        if (item.getIsCollection() == 1) {
            holder.setVisible(R.id.iv_collect, true);
        } else {
            holder.setVisible(R.id.iv_collect, false);
        }
        // Made visible first because a recycled holder may have hidden it for an unknown category.
        holder.setVisible(R.id.tv_house_type, true);
        if (item.getHouseCategory() == HOUSE_TYPE_NEW) {
            holder.setText(R.id.tv_house_type, context.getResources().getString(R.string.new_house));
            holder.setBackgroundResource(R.id.tv_house_type, R.color.green1);
        } else if (item.getHouseCategory() == HOUSE_TYPE_SECOND) {
            holder.setText(R.id.tv_house_type, context.getResources().getString(R.string.second_hand_house));
            holder.setBackgroundResource(R.id.tv_house_type, R.color.blue1);
        } else {
            holder.setVisible(R.id.tv_house_type, false);
        }

        holder.setText(R.id.item_first, StringUtils.nullToEmpty(item.getHouseName()));

        // Null or empty descriptions show a fixed placeholder text instead of a blank line.
        if(TextUtils.isEmpty(item.getHouseDescrible())) {
            holder.setText(R.id.tv_house_desc, "暂无简介");
        }
        else {
            holder.setText(R.id.tv_house_desc, StringUtils.nullToEmpty(item.getHouseDescrible()));
        }

        if (!StringUtils.isEmpty(item.getSendTime())) {
            // The send time is read in yyyy-MM-dd HH:mm:ss form, rewritten as year, month, day and
            // hour with Chinese unit characters, then followed by the auto-send suffix string.
            String s = DateUtils.convertFormat(item.getSendTime(),"yyyy-MM-dd HH:mm:ss","yyyy年MM月dd日HH时") + context.getResources().getString(R.string.auto_send);

            holder.setText(R.id.tv_time_info, s);
        } else {
            holder.setText(R.id.tv_time_info, "");
        }
        // Only categories 1 and 2 set these two texts. For other categories they keep whatever a
        // recycled holder showed.
        if (item.getHouseCategory() == HOUSE_TYPE_NEW) {

            holder.setText(R.id.tv_location_info, context.getResources().getString(R.string.house_location));
            holder.setText(R.id.tv_price_info, StringUtils.nullToEmpty(item.getHousePrice()));
        } else if (item.getHouseCategory() == HOUSE_TYPE_SECOND) {

            holder.setText(R.id.tv_location_info, context.getResources().getString(R.string.house_sec_price));
            holder.setText(R.id.tv_price_info,StringUtils.nullToEmpty(item.getHousePrice()));
        }
    }
}
