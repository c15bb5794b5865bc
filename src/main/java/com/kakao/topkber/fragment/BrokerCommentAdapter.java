/*
 * Binds one broker review into a recycler row. The owning fragment's highlightStars draws the star
 * rating into the row's star container. The comment text is shown with null turned into an empty
 * string. The comment time is parsed and shown as a year-month-day date.
 */
package com.kakao.topkber.fragment;

import android.content.Context;
import android.view.ViewGroup;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.NewBrokerDetails;
import com.kakao.util.DateUtils;
import com.kakao.util.StringUtils;

import java.text.ParseException;
import java.util.List;

/**
 * <p/>
 * 评价适配器
 */
class BrokerCommentAdapter extends BaseRecyclerAdapter<NewBrokerDetails.CommentListBean.ItemsBean> {

    final BrokerCommentFragment brokerCommentFragment;

    BrokerCommentAdapter(BrokerCommentFragment brokerCommentFragment, Context context, int layoutId, List<NewBrokerDetails.CommentListBean.ItemsBean> items) {
        super(context, layoutId, items);
        this.brokerCommentFragment = brokerCommentFragment;
    }

    @Override
    public void convert(CommonViewHolder holder, NewBrokerDetails.CommentListBean.ItemsBean commentListBean) {

        // The fragment fills the star container for the given star count; this adapter only passes
        // it the row's container view.
        brokerCommentFragment.highlightStars(commentListBean.getStar(), (ViewGroup) holder.getView(R.id.container_star));

        holder.setText(R.id.text_comment_content, StringUtils.nullToEmpty(commentListBean.getComment()));

        // A ParseException only prints its stack trace, and the date view then keeps whatever text
        // it already had.
        try {
            holder.setText(R.id.text_comment_date, DateUtils.formatDate(DateUtils.parseDate(commentListBean.getCommentTime()), "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
