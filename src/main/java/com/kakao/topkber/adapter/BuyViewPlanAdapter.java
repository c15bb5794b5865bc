/*
 * Binds one viewing-plan day per row: the meeting date with its weekday, an evaluate button whose
 * look depends on the comment status, and one inflated sub-row per planned house visit. The
 * sub-rows are rebuilt from scratch on every bind. Tapping the button opens the evaluation screen
 * with the plan's comment id.
 */
package com.kakao.topkber.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.BuyViewPlan;
import com.kakao.util.DateUtils;
import com.kakao.util.StringUtils;

import java.text.ParseException;

public class BuyViewPlanAdapter extends BaseRecyclerAdapter<BuyViewPlan> {

    public BuyViewPlanAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, BuyViewPlan item) {

        // The date is parsed and reformatted with the same yyyy-MM-dd pattern, so the left text
        // shows the date alone and the right text shows its weekday. A parse failure is only
        // printed, and both texts keep their previous values.
        if (!StringUtils.isEmpty(item.getMeetDate())) {
            try {
                holder.setText(R.id.tv_buy_plan_time_left, DateUtils.formatDate(DateUtils.parse(item.getMeetDate(), "yyyy-MM-dd"), "yyyy-MM-dd"));
                holder.setText(R.id.tv_buy_plan_time_right, DateUtils.weekdayOf(DateUtils.parse(item.getMeetDate(), "yyyy-MM-dd")));
            } catch (ParseException e) {

                e.printStackTrace();
            }
        }

        Button bt = (Button) holder.getView(R.id.bt_evluate);

        // Status 0 shows a green pending button and 1 a black done button, both enabled. Any other
        // value hides the button.
        if (item.getCommentStatus() == 0) {
            bt.setVisibility(View.VISIBLE);
            bt.setText("待评价");
            bt.setTextColor(context.getResources().getColor(R.color.green1));
            bt.setBackgroundResource(R.mipmap.evaluate_green_bg);
            bt.setEnabled(true);
        } else if (item.getCommentStatus() == 1) {
            bt.setVisibility(View.VISIBLE);
            bt.setText("已评价");
            bt.setTextColor(context.getResources().getColor(R.color.black));
            bt.setBackgroundResource(R.mipmap.evaluate_black_bg);
            bt.setEnabled(true);
        } else {
            bt.setVisibility(View.GONE);
        }

        int commentId = item.getCommentId();

        // The listener is attached even when the button is hidden; it captures the comment id read
        // at bind time.
        bt.setOnClickListener(new EvaluateClickListener(this, commentId));

        LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_sub_items);
        // Clearing is required because holders are recycled; without it, sub-rows from earlier
        // binds would pile up under this day.
        ll.removeAllViews();
        fillSubItems(ll, item);
    }

    /**
     * Inflates one visit row per sub-item and appends it in list order. A null layout, plan or
     * sub-item list adds nothing.
     */
    private void fillSubItems(LinearLayout ll, BuyViewPlan item) {

        if (ll == null || item == null || item.getSubItem() == null)
            return;

        for (BuyViewPlan.ViewPlan plan : item.getSubItem()) {
            // A fresh inflate per visit means a null meet time leaves the layout's default time
            // text and background.
            View v = LayoutInflater.from(context).inflate(R.layout.layout_buy_view_item, null);
            TextView time = (TextView) v.findViewById(R.id.tv_time);
            TextView house = (TextView) v.findViewById(R.id.tv_house_name);
            TextView address = (TextView) v.findViewById(R.id.tv_address);
            house.setText(StringUtils.valueOrDash(plan.getHouseName()));
            address.setText(StringUtils.valueOrDash(plan.getHouseAddress()));
            String date = plan.getMeetTime();
            if (date != null) {
                try {
                    time.setText(DateUtils.format(DateUtils.parseDate(date), "HH:mm"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The green time background is applied whenever a meet time exists, even if
                // parsing it failed above.
                time.setBackgroundResource(R.mipmap.time_green_bg);
            }
            ll.addView(v);
        }
    }
}
