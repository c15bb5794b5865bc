/*
 * Binds rows of brokers whose service has ended: avatar, name, city, service labels, company,
 * rating, comment count and the end-of-service time. The whole row opens a chat and the avatar
 * opens broker details, through listeners that hold this adapter and the row's item.
 */
package com.kakao.topkber.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.common.input.ImageLoader;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.PreviousBroker;
import com.kakao.topkber.utils.StringHelper;
import com.kakao.topkber.utils.ViewVisibilityHelper;
import com.kakao.util.DateUtils;
import com.kakao.util.StringUtils;

import java.util.Date;
import java.util.List;

public class PreviousBrokerAdapter extends BaseRecyclerAdapter<PreviousBroker> {

    /**
     * Launching Activity read by both click listeners of this adapter.
     */
    Activity activity;
    public PreviousBrokerAdapter(Activity activity, Context context, int layoutId) {
        super(context, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder holder, final PreviousBroker item) {
        // Any exception, including a failed date parse, aborts the rest of the bind and is
        // swallowed, leaving later views and listeners from the previous bind.
        try {
            ImageLoader.loadPeopleImage(item.getImg(), (ImageView) holder.getView(R.id.iv_head));
            holder.setText(R.id.item_first, StringUtils.nullToEmpty(item.getName()));
            holder.setText(R.id.tv_city, StringUtils.nullToEmpty(item.getCompanyCityName()));

            List<Integer> providedServiceList = item.getProvidedServiceList();
            ViewVisibilityHelper.showLabels(holder.getView(R.id.ll_label_layout), providedServiceList);

            holder.setText(R.id.tv_service_range, StringHelper.formatFindTypes(item.getServiceList(), 100));
            holder.setText(R.id.companyname, item.getCompanyShortName());
            holder.setText(R.id.tv_good_at, item.getStar());
            holder.setText(R.id.tv_comment_num, item.getBrokerComment() + "条评论");
            // With no dismissal time the text is only a space followed by the end-of-service
            // suffix.
            String timeStr = "";
            if (!StringUtils.isEmpty(item.getLastDismissalTime())){
                Date date = DateUtils.parseDate(item.getLastDismissalTime());
                // The parsed time is shown as year, month, day and hour with Chinese unit
                // characters, then the suffix is appended.
                timeStr = DateUtils.formatDate(date, "yyyy年MM月dd日HH时");
            }
            timeStr = timeStr + " 服务结束";
            holder.setText(R.id.tv_date, timeStr);

            // The row area opens a chat while the avatar opens details.
            holder.setOnClickListener(R.id.ll_head, new PreviousBrokerChatListener(this, item));
            holder.setOnClickListener(R.id.iv_head, new PreviousBrokerDetailListener(this, item));

        } catch (Exception e) {
        }
    }
}
