/*
 * Shows one new-house order that is fetched by its id. newInstance stores the id, initData reads
 * it and calls loadOrder, which shows a progress dialog and runs a request tagged with a fixed
 * number. onResponse dismisses the dialog and keeps the result only when the status equals that
 * tag, the result code is 0 and the data is a NewHouseOrder. The result is then rendered by
 * bindOrderViews. onReceive can trigger a reload, and the click handlers open the house details or
 * the evaluation screen only after an order has been loaded.
 */
package com.kakao.topkber.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.StringUtils;
import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.EvaluateActivity;
import com.kakao.topkber.activity.HouseDetailsActivity;
import com.kakao.topkber.model.bean.NewHouseOrder;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.widget.IntervalButton;

import retrofit2.Call;

/**
 * 楼盘认购订单Fragment
 *
 */
public class NewHouseOrderFragment extends BFragment {

	private LinearLayout infoLayout;
	private LinearLayout houseLayout;
	private TextView houseLabelText;
	private TextView houseNameText;
	private TextView brokerNameText;
	private LinearLayout brokerLayout;
	private TextView brokerCompanyText;
	private LinearLayout dealLayout;
	private TextView houseAreaText;
	private TextView dealAmountText;
	private TextView houseNumberText;
	private LinearLayout detailLayout;
	private TextView orderNoText;
	private LinearLayout statusLayout;
	private TextView statusText;
	private LinearLayout purchaseLayout;
	private TextView amountText;
	private LinearLayout timeLayout;
	private TextView timeText;
	private LinearLayout commentLayout;
	private IntervalButton commentButton;
	private TextView timeLabelText;
	private TextView areaLabelText;

	private String orderId;
	/**
	 * Stays null until a successful response, which is why both click handlers check it.
	 */
	private NewHouseOrder orderDetail;

	public static NewHouseOrderFragment newInstance(String orderId) {
		NewHouseOrderFragment fragment = new NewHouseOrderFragment();
		Bundle data = new Bundle();
		// Stored with putSerializable but read back with getString, which works because the value
		// is a String.
		data.putSerializable("order_id", orderId);
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public int loadView() {
		return R.layout.fragment_new_house_order;
	}

	@Override
	public void initView(View view) {
		infoLayout = (LinearLayout) view.findViewById(R.id.layout_info);
		houseLayout = (LinearLayout) view.findViewById(R.id.layout_house);
		houseLabelText = (TextView) view.findViewById(R.id.house_text);
		houseNameText = (TextView) view.findViewById(R.id.house_name);
		dealLayout = (LinearLayout) view.findViewById(R.id.layout_deal);
		houseNumberText = (TextView) view.findViewById(R.id.house_number);
		houseAreaText = (TextView) view.findViewById(R.id.house_area);
		dealAmountText = (TextView) view.findViewById(R.id.deal_amount);
		detailLayout = (LinearLayout) view.findViewById(R.id.layout_order_detail);
		orderNoText = (TextView) view.findViewById(R.id.order_no);
		statusLayout = (LinearLayout) view.findViewById(R.id.layout_status);
		statusText = (TextView) view.findViewById(R.id.order_status);
		purchaseLayout = (LinearLayout) view.findViewById(R.id.layout_purchase);
		amountText = (TextView) view.findViewById(R.id.amount);
		timeLayout = (LinearLayout) view.findViewById(R.id.layout_time);
		timeText = (TextView) view.findViewById(R.id.time);
		timeLabelText = (TextView) view.findViewById(R.id.text_time);
		commentLayout = (LinearLayout) view.findViewById(R.id.layout_comment);
		areaLabelText = (TextView) view.findViewById(R.id.house_area_label);
		brokerNameText = (TextView) view.findViewById(R.id.broker_name);
		brokerLayout = (LinearLayout) view.findViewById(R.id.layout_broker);
		brokerCompanyText = (TextView) view.findViewById(R.id.broker_company);
		commentButton = (IntervalButton) view.findViewById(R.id.comment_button);
	}

	@Override
	public void setListener() {
		commentButton.setOnClickListener(this);
		houseLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Bundle data = getArguments();
		if (data != null) {
			orderId = data.getString("order_id");
			// The request always uses the id from the arguments; with no arguments no request is
			// made.
			loadOrder();
		}
	}
	
	private void bindOrderViews(){
		// Every call first resets each section to a baseline. That way a rebind after a reload
		// does not keep sections shown for an earlier status.
		if(orderDetail != null){
			infoLayout.setVisibility(View.VISIBLE);
			commentButton.setVisibility(View.GONE);
			dealLayout.setVisibility(View.GONE);
			brokerLayout.setVisibility(View.VISIBLE);
			purchaseLayout.setVisibility(View.GONE);
			timeLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);

			houseNameText.setText(StringUtils.toDisplayText(orderDetail.getOrderHouseName()));
			brokerNameText.setText(StringUtils.toDisplayText(orderDetail.getOrderBrokerName()));
			brokerCompanyText.setText(StringUtils.toDisplayText(orderDetail.getOrderBrokerCompany()));

			// Status 1 shows the order detail and time sections, but purchaseLayout stays hidden.
			// Status 2 fills the same fields and also shows purchaseLayout.
			if(orderDetail.getOrderStatus() == 1){
				// 认筹
				detailLayout.setVisibility(View.VISIBLE);
				timeLayout.setVisibility(View.VISIBLE);
				orderNoText.setText(StringUtils.toDisplayText(orderDetail.getOrderNo()));
				timeLabelText.setText("认筹时间");
				timeText.setText(StringUtils.toDisplayText(orderDetail.getOrderTime()));
				statusText.setText("认筹成功");
				statusText.setTextColor(context.getResources().getColor(R.color.common_red));
				amountText.setText(StringUtils.toDisplayText(orderDetail.getOrderAmount()));
			}else if(orderDetail.getOrderStatus() == 2){
				// 认购
				detailLayout.setVisibility(View.VISIBLE);
				purchaseLayout.setVisibility(View.VISIBLE);
				timeLayout.setVisibility(View.VISIBLE);
				timeLabelText.setText("认购时间");
				timeText.setText(StringUtils.toDisplayText(orderDetail.getOrderTime()));
				orderNoText.setText(StringUtils.toDisplayText(orderDetail.getOrderNo()));
				statusText.setText("认购成功");
				statusText.setTextColor(context.getResources().getColor(R.color.common_red));
				amountText.setText(StringUtils.toDisplayText(orderDetail.getOrderAmount()));
			}else if(orderDetail.getOrderStatus() == 3){
				// 成交
				dealLayout.setVisibility(View.VISIBLE);
				dealAmountText.setText(StringUtils.toDisplayText(orderDetail.getOrderAmount()));
				// The area is not passed through toDisplayText, so a value of 89.5 shows as
				// "89.5㎡".
				houseAreaText.setText(orderDetail.getOrderHouseArea() + "㎡");
				houseNumberText.setText(StringUtils.toDisplayText(orderDetail.getOrderHouseNumber()));

				// Comment status 0 shows the comment button, 1 greys the status text, and any
				// other value shows the plain dealt text without the button.
				if(orderDetail.getOrderCommentStatus() == 0){
					statusText.setText("成交未评价");
					statusText.setTextColor(context.getResources().getColor(R.color.common_red));
					commentButton.setVisibility(View.VISIBLE);
				}else if(orderDetail.getOrderCommentStatus() == 1){
					statusText.setText("成交已评价");
					statusText.setTextColor(context.getResources().getColor(R.color.bg_txt_gray));
					commentButton.setVisibility(View.GONE);
				}else{
					statusText.setText("已成交");
					statusText.setTextColor(context.getResources().getColor(R.color.common_red));
					commentButton.setVisibility(View.GONE);
				}
			}else if(orderDetail.getOrderStatus() == 4){
				// 关闭
				statusText.setText("订单关闭");
				statusText.setTextColor(context.getResources().getColor(R.color.bg_txt_gray));
			}
		}
	}

	@Override
	public void onReceive(BaseResponse response) {
		// Only a status of 9 together with a code of 10 triggers a reload; any other broadcast is
		// ignored.
		if(response.getStatus() == 9){
			if(response.getCode() == 10){
				loadOrder();
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.layout_house:
				if(orderDetail != null){
					Intent intent = new Intent(getActivity(), HouseDetailsActivity.class);
					intent.putExtra("house_id", orderDetail.getOrderHouseId());
					// The house id and a category value of 1 are passed to the details screen.
					intent.putExtra("House_category", 1);
					ActivityNavigator.getInstance().startActivity(getActivity(), intent);
				}
				break;
			case R.id.comment_button:
				// Checking for null before comparing avoids a NullPointerException when the
				// Integer id is unboxed, and ids of 0 or below open nothing.
				if(orderDetail != null && orderDetail.getOrderCommentId() != null && orderDetail.getOrderCommentId() > 0){
					Intent intent = new Intent(getActivity(), EvaluateActivity.class);
					intent.putExtra("relate_id", orderDetail.getOrderCommentId());
					ActivityNavigator.getInstance().startActivity(getActivity(), intent);
				}
				break;
		}
	}

	private void loadOrder(){
		Call call = ApiClient.getInstance().getKberApi().getNewHouseOrder(orderId);
		// 请求标识与 onResponse 中的判断一致
		ApiRequest<NewHouseOrder> request = new ApiRequest<>(call, 2131558466, this);
		// The dialog is dismissed at the top of onResponse whatever the result, so each execute
		// must lead to one onResponse.
		showDialog();
		request.execute();
	}

	@Override
	public void onResponse(BaseResponse response) {
		dismissDialog();
		// The cast runs before the tag check, so this assumes every response delivered here
		// carries a KResponseResult.
		KResponseResult responseResult = (KResponseResult)response.getData();
		if(response.getStatus() == 2131558466){
			// instanceof also rejects null data, so a failed or empty result leaves orderDetail
			// and the views unchanged.
			if(responseResult.getData() instanceof NewHouseOrder && responseResult.getCode()==0){
				orderDetail = (NewHouseOrder) responseResult.getData();
				bindOrderViews();
			}
		}
	}
}
