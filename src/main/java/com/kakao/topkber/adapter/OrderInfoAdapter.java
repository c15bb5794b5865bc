/*
 * Binds order rows. Name, time and amount are always set. The status badge, label texts and
 * sub-time row then depend on the order type (1, 2 or 10). For type 1 they also depend on the
 * order status, and for deal states the comment status picks pending-review or reviewed wording.
 * The badge background is reset and lay_sub_time is shown at the start of each bind, and later
 * branches override these defaults.
 */
package com.kakao.topkber.adapter;

import android.content.Context;
import android.widget.TextView;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.OrderInfo;
import com.kakao.util.DateUtils;
import com.kakao.util.StringUtils;
import com.kakao.widget.JustifyTextView;

public class OrderInfoAdapter extends BaseRecyclerAdapter<OrderInfo> {

	public OrderInfoAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	public void convert(CommonViewHolder holder, OrderInfo data) {
		// A null item leaves the row untouched.
		if (data != null) {
			holder.setText(R.id.tv_orderName, StringUtils.nullToEmpty(data.getOrderName()));
			// The time goes from the "yyyy-MM-dd HH:mm:ss" form to a year-month-day-hour pattern;
			// unlike the other two fields it is not passed through nullToEmpty.
			holder.setText(R.id.time_tv, DateUtils.convertFormat(data.getOrderTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时"));
			holder.setText(R.id.money_tv, StringUtils.nullToEmpty(data.getOrderAmount()));
			
			TextView statusTv = (TextView) holder.getView(R.id.status_tv);// 订单状态
			JustifyTextView sub_time = (JustifyTextView) holder.getView(R.id.sub_time);
			JustifyTextView timeName = (JustifyTextView) holder.getView(R.id.time_name);
			// 初始化订单状态
			statusTv.setBackgroundResource(R.color.selector_btn_resposne_order);
			holder.setVisible(R.id.lay_sub_time,true);
			// Statuses 1 and 4 hide the sub-time row, while 2 and 3 relabel it. Any other status
			// leaves only the reset defaults and the house label.
			if (data.getOrderType() == 1) {// 如果是意向订单
				holder.setText(R.id.house_type_tv, "意向房源");
				if (data.getOrderStatus() == 1) {// 如果是认筹成功
					holder.setVisible(R.id.lay_sub_time,false);
					statusTv.setText("认筹成功");
					timeName.setText("认筹时间");
					// Hint-coloured text on the shape background is used for statuses 1 and 2 and
					// for unreviewed deals. Reviewed deals and closed orders keep the reset
					// background with green assistant text.
					statusTv.setTextColor(context.getResources().getColor(R.color.text_hint_color));
					statusTv.setBackgroundResource(R.drawable.shape_bg_rect_order_status);
					
				} else if (data.getOrderStatus() == 2) {// 如果是认购成功
					sub_time.setText("认购金");
					statusTv.setText("认购成功");
					timeName.setText("认购时间");
					statusTv.setTextColor(context.getResources().getColor(R.color.text_hint_color));
					statusTv.setBackgroundResource(R.drawable.shape_bg_rect_order_status);
				} else if(data.getOrderStatus() == 3){ // 如果是成交
					sub_time.setText("房款");
					timeName.setText("成交时间");
					if(data.getOrderCommentStatus() == 0){// 没有评价
						statusTv.setText("成交待评价");
						statusTv.setTextColor(context.getResources().getColor(R.color.text_hint_color));
						statusTv.setBackgroundResource(R.drawable.shape_bg_rect_order_status);
					}else{
						statusTv.setText("成交已评价");
						statusTv.setTextColor(context.getResources().getColor(R.color.text_color_green_assistant));
					}
				}else if(data.getOrderStatus() == 4){ // 订单关闭
					holder.setVisible(R.id.lay_sub_time,false);
					statusTv.setText("订单关闭");
					timeName.setText("关闭时间");
					statusTv.setTextColor(context.getResources().getColor(R.color.text_color_green_assistant));
				}
			} else if (data.getOrderType() == 2) {// 如果是交易订单
				// Type 2 uses the same house label text as type 1 and always uses the deal
				// wording; only the review state changes the badge.
				holder.setText(R.id.house_type_tv, "意向房源");
				sub_time.setText("房款");
				timeName.setText("成交时间");
				if(data.getOrderCommentStatus() == 0){// 没有评价
					statusTv.setText("成交待评价");
					statusTv.setTextColor(context.getResources().getColor(R.color.text_hint_color));
					statusTv.setBackgroundResource(R.drawable.shape_bg_rect_order_status);
				}else{
					statusTv.setText("成交已评价");
					statusTv.setTextColor(context.getResources().getColor(R.color.text_color_green_assistant));
				}
				
			} else if (data.getOrderType() == 10) {// 如果是卖房
				holder.setText(R.id.house_type_tv, "出售房源");
				sub_time.setText("房款");
				timeName.setText("出售时间");
				if(data.getOrderCommentStatus() == 0){// 没有评价
					statusTv.setText("出售成功待评价");
					statusTv.setTextColor(context.getResources().getColor(R.color.text_hint_color));
					statusTv.setBackgroundResource(R.drawable.shape_bg_rect_order_status);
				}else{
					statusTv.setText("出售成功已评价");
					statusTv.setTextColor(context.getResources().getColor(R.color.text_color_green_assistant));
				}
			}
		}
	}
}
