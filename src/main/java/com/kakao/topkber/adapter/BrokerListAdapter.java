/*
 * Binds each broker list row: avatar, name, city, service labels, company, rating text, comment
 * count and an unread chat badge. It also attaches three click listeners, each holding this
 * adapter and the row's item: the head area opens details, the contact icon opens the contact
 * screen, and the chat icon starts a chat.
 */
package com.kakao.topkber.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.common.input.ImageLoader;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.BrokerListItem;
import com.kakao.topkber.utils.StringHelper;
import com.kakao.topkber.utils.ViewVisibilityHelper;
import com.kakao.util.StringUtils;

import java.util.List;

public class BrokerListAdapter extends BaseRecyclerAdapter<BrokerListItem> {

    /**
     * Passed to the chat and contact listeners as the Activity to launch from. The detail listener
     * uses the base adapter's context instead.
     */
    Activity activity;

    /**
     * Label text indexed by service code; index 0 is empty and indexes 1 and 2 hold the same text.
     */
    public static String[] goodStrs = {
            "",
            "新房、二手房",
            "新房、二手房",
            "租赁",
            "不动产",
            "装修",
            "贷款",
    };

    public BrokerListAdapter(Context context, int layoutId, Activity activity) {
        super(context, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder holder, final BrokerListItem item) {
        // Any exception stops binding at that point and is swallowed, so views after the failing
        // step keep whatever a recycled holder showed before.
        try {
            ImageLoader.loadPeopleImage(item.getBrokerImage(), (ImageView) holder.getView(R.id.iv_head));
            holder.setText(R.id.item_first, StringUtils.nullToEmpty(item.getBrokerName()));
            holder.setText(R.id.tv_city, StringUtils.nullToEmpty(item.getCityName()));
            List<Integer> nowServiceList = item.getNowServiceList();
            ViewVisibilityHelper.showLabels(holder.getView(R.id.ll_label_layout), nowServiceList);
            holder.setText(R.id.tv_service_range, StringHelper.formatFindTypes(item.getBrokerServiceList(), 100));
            holder.setText(R.id.companyname, item.getBrokerCompanyShortName());
            holder.setText(R.id.tv_good_at, item.getBrokerStar());
            holder.setText(R.id.tv_comment_num, item.getBrokerComment() + "条评论");

            holder.setOnClickListener(R.id.ll_head, new BrokerDetailClickListener(this, item));
            holder.setOnClickListener(R.id.iv_contact, new ContactBrokerClickListener(this, item));

            holder.setOnClickListener(R.id.iv_chat, new ChatClickListener(this, item));

            // The badge is hidden first because holders are recycled; without this, a previous
            // row's unread count would stay visible on a row with none.
            holder.setVisible(R.id.tvUnReadCount, false);
            EMConversation conversation = EMChatManager.getInstance().getConversationByType(item.getBrokerEasemob(), EMConversation.EMConversationType.Chat);
            // For example, 3 unread messages shows the badge with the text "3". A count of 0
            // leaves it hidden.
            int unreadMsgCount = conversation.getUnreadMsgCount();
            if (unreadMsgCount > 0) {
                holder.setVisible(R.id.tvUnReadCount, true);
                holder.setText(R.id.tvUnReadCount, unreadMsgCount + "");
            }
        } catch (Exception e) {
        }
    }
}
