/*
 * Fetches one resale-house order by id and fills the order screen from it. The id comes from the
 * arguments and is reused by every reload, including the one onReceive starts. loadOrder tags its
 * request with a number, and onResponse acts only on a response carrying that tag as its status. A
 * code-0 reply replaces the held order and calls bindOrder, which sets every view. Both click
 * targets read that held order, so before the first successful load their taps do nothing.
 */
package com.kakao.topkber.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.EvaluateActivity;
import com.kakao.topkber.activity.HouseDetailsActivity;
import com.kakao.topkber.model.bean.SecondHouseOrder;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.StringUtils;
import com.kakao.widget.IntervalButton;

import retrofit2.Call;

/**
 * Loads one order by id and shows it. onReceive triggers a reload when an event with status 9 and
 * code 10 arrives.
 */
public class SecondHouseOrderFragment extends BFragment {

	private ScrollView scrollView;
	private LinearLayout houseLayout;
	private TextView houseNameView;
	private LinearLayout detailLayout;
	private TextView houseNumberView;
	private TextView houseAreaView;
	private TextView amountView;
	private TextView orderTimeView;
	private TextView statusView;
	private TextView brokerNameView;
	private LinearLayout commentLayout;
	private TextView brokerCompanyView;
	private IntervalButton commentButton;

	/**
	 * Set only in initData and reused unchanged by each reload, so a refresh always asks for the
	 * same order.
	 */
	private String orderId;
	/**
	 * Null until the first code-0 response. bindOrder and both onClick branches check it before
	 * use.
	 */
	private SecondHouseOrder order;

	/**
	 * The key written here must match the one initData reads, or the order id arrives as the empty
	 * default.
	 */
	public static SecondHouseOrderFragment newInstance(String orderId) {
		SecondHouseOrderFragment fragment = new SecondHouseOrderFragment();
    	Bundle bundle = new Bundle();
    	// Stored with putSerializable and read back with getString. This works because the value
    	// is a String.
    	bundle.putSerializable("order_id", orderId);
    	fragment.setArguments(bundle);
    	return fragment;
	}

	@Override
	public int loadView() {
		return R.layout.fragment_order_second;
	}

	@Override
	public void initView(View rootView) {
		scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
		houseLayout = (LinearLayout) rootView.findViewById(R.id.order_to_house);
		houseNameView = (TextView) rootView.findViewById(R.id.order_house_name);
		detailLayout = (LinearLayout) rootView.findViewById(R.id.order_to_house_details);
		houseNumberView = (TextView) rootView.findViewById(R.id.order_house_num);
		houseAreaView = (TextView) rootView.findViewById(R.id.tv_area);
		amountView = (TextView) rootView.findViewById(R.id.order_price);
		orderTimeView = (TextView) rootView.findViewById(R.id.time);
		statusView = (TextView) rootView.findViewById(R.id.order_state);
		brokerNameView = (TextView) rootView.findViewById(R.id.broker_name);
		commentLayout = (LinearLayout) rootView.findViewById(R.id.layout_comment);
		brokerCompanyView = (TextView) rootView.findViewById(R.id.broker_company);
		commentButton = (IntervalButton) rootView.findViewById(R.id.btn_comment);
	}

	@Override
	public void setListener() {
		commentButton.setOnClickListener(this);
		houseLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing key gives the empty string, and that empty id is still passed to
			// getSecondOrder.
			orderId = bundle.getString("order_id", "");
			// The order is requested only when arguments exist.
			loadOrder();
		}
	}

	private void bindOrder() {
		if (order != null) {
			scrollView.setVisibility(View.VISIBLE);
			// The comment button starts hidden and is shown only for comment status 0. Status 1
			// shows green text. Any other value shows "已成交" in red with no button.
			commentButton.setVisibility(View.GONE);
			houseNameView.setText(StringUtils.nullToEmpty(order.getOrderHouseName()));
			brokerNameView.setText(StringUtils.nullToEmpty(order.getOrderBrokerName()));
			brokerCompanyView.setText(StringUtils.nullToEmpty(order.getOrderBrokerCompany()));
			amountView.setText(StringUtils.nullToEmpty(order.getOrderAmount()));
			houseAreaView.setText(order.getOrderHouseArea() + "㎡");
			houseNumberView.setText(StringUtils.nullToEmpty(order.getOrderHouseNumber()));
			// Only 0 and 1 are told apart. Any other comment status takes the last branch.
			int status = order.getOrderCommentStatus();
			if (status == 0) {
				statusView.setText("成交未评价");
				statusView.setTextColor(context.getResources().getColor(R.color.color_red_main));
				commentButton.setVisibility(View.VISIBLE);
			} else if (status == 1) {
				statusView.setText("成交已评价");
				statusView.setTextColor(context.getResources().getColor(R.color.color_green));
				commentButton.setVisibility(View.GONE);
			} else {
				statusView.setText("已成交");
				statusView.setTextColor(context.getResources().getColor(R.color.color_red_main));
				commentButton.setVisibility(View.GONE);
			}
			// Set last, after the status block, and without the null-to-empty conversion used for
			// the other text fields.
			orderTimeView.setText(order.getOrderTime());
		}
	}

	@Override
	public void onReceive(BaseResponse response) {
		// Both values must match. An event with status 9 but a different code leaves the order as
		// it is.
		if (response.getStatus() == 9 &&
				response.getCode() == 10) {
			loadOrder();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	private void loadOrder() {
		Call<KResponseResult<SecondHouseOrder>> call = ApiClient.getInstance()
				.getKberApi().getSecondOrder(orderId);

		// This number is the request tag. onResponse compares it with the response status to
		// recognise the order load.
		ApiRequest<KResponseResult<SecondHouseOrder>> request =
				new ApiRequest<KResponseResult<SecondHouseOrder>>(call, 2131558466, this);
		// The dialog appears before the request and is dismissed in onResponse whatever the
		// status.
		showDialog();
		request.execute();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (v.getId() == R.id.btn_comment) {
			// Go to comment page.
			if (order != null && order.getOrderCommentId() != null) {
				Intent intent = new Intent(getActivity(), EvaluateActivity.class);
				// The evaluation screen receives the comment id, not the order id.
				intent.putExtra("relate_id", order.getOrderCommentId());
				ActivityNavigator.getInstance().startActivity(getActivity(), intent);
			}
		} else if (v.getId() == R.id.order_to_house) {
			// Opening the house needs only a loaded order. House category 2 is sent with the
			// order's house id.
			if (order != null) {
				Intent intent = new Intent(getActivity(), HouseDetailsActivity.class);
			    intent.putExtra("house_id", order.getOrderHouseId());
			    // The key spelling must match the one HouseDetailsActivity reads.
			    intent.putExtra("House_category", 2);
			    ActivityNavigator.getInstance().startActivity(getActivity(), intent);
			}
		}
	}

	@Override
	public void onResponse(BaseResponse response) {
		dismissDialog();
		// A response with any other status only dismisses the dialog and changes no data.
		if (response.getStatus() == 2131558466) {
			// The cast assumes the payload for this tag is the order result that loadOrder
			// requested.
			KResponseResult<SecondHouseOrder> result = (KResponseResult<SecondHouseOrder>) response.getData();
			// A non-zero code keeps the previous order and views unchanged.
			if (result.getCode() == 0) {
				order = result.getData();
				bindOrder();
			}
		}
	}
}
