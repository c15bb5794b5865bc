/*
 * Shows the details of one sell order fetched by its string id and lets the user open the house
 * details or rate the order. newInstance puts the id in the arguments, initData reads it and calls
 * requestOrder, and onResponse stores the returned SellOrderDetails and binds it with bindOrder.
 * onReceive fetches the order again when an event with status 9 and code 10 arrives. onClick acts
 * only once an order has been loaded.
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
import com.kakao.util.ActivityNavigator;
import com.kakao.util.StringUtils;
import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.EvaluateActivity;
import com.kakao.topkber.activity.HouseDetailsActivity;
import com.kakao.topkber.model.bean.SellOrderDetails;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.widget.IntervalButton;

import retrofit2.Call;

public class SellHouseOrderFragment extends BFragment {

    private ScrollView scrollView;
    private LinearLayout houseLayout, brokerLayout;
    private TextView houseNameView, houseNumberView, brokerNameView, brokerCompanyView;
    private TextView areaView, amountView, orderTimeView, commentStatusView;
    private LinearLayout statusLayout;
    private IntervalButton commentButton;

    /**
     * Set from the "order_id" argument and defaults to "" when the key is missing.
     */
    private String orderId;
    private SellOrderDetails order;

    /**
     * Stores the id under "order_id", which initData reads back; without these arguments initData
     * fetches nothing.
     */
    public static SellHouseOrderFragment newInstance(String orderId) {
        SellHouseOrderFragment fragment = new SellHouseOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_id", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int loadView() {
        return R.layout.fragment_sell_order_details;
    }

    @Override
    public void initView(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.sv_content);
        houseLayout = (LinearLayout) view.findViewById(R.id.ll_house_info);
        houseNameView = (TextView) view.findViewById(R.id.tv_house_name);
        brokerLayout = (LinearLayout) view.findViewById(R.id.ll_broker_info);
        houseNumberView = (TextView) view.findViewById(R.id.tv_house_number);
        areaView = (TextView) view.findViewById(2131558999);
        amountView = (TextView) view.findViewById(R.id.tv_amount);
        orderTimeView = (TextView) view.findViewById(R.id.tv_order_time);
        commentStatusView = (TextView) view.findViewById(R.id.tv_comment_status);
        brokerNameView = (TextView) view.findViewById(R.id.tv_broker_name);
        statusLayout = (LinearLayout) view.findViewById(2131559110);
        brokerCompanyView = (TextView) view.findViewById(R.id.tv_broker_company);
        commentButton = (IntervalButton) view.findViewById(R.id.bt_comment);
    }

    @Override
    public void setListener() {
        // The comment button and the house block both route to onClick, which tells them apart by
        // view id.
        commentButton.setOnClickListener(this);
        houseLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString("order_id", "");
            requestOrder();
        }
    }

    @Override
    public void onReceive(BaseResponse response) {
        // Only an event with status 9 and code 10 triggers a refetch, and that refetch shows the
        // loading dialog again.
        if (response.getStatus() == 9 &&
                response.getCode() == 10) {
            requestOrder();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Fills the views from the cached order and returns early while no order is loaded. The
     * comment button is hidden first, so only the branch for comment status 0 makes it visible
     * again.
     */
    private void bindOrder() {
        if (order == null) {
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        commentButton.setVisibility(View.GONE);

        houseNameView.setText(StringUtils.emptyIfNull(order.getOrderHouseName()));
        brokerNameView.setText(StringUtils.emptyIfNull(order.getOrderBrokerName()));
        brokerCompanyView.setText(StringUtils.emptyIfNull(order.getOrderBrokerCompany()));
        amountView.setText(StringUtils.emptyIfNull(order.getOrderAmount()));
        // The area gets a square-metre suffix, e.g. 120 shows as "120㎡", while the amount is shown
        // as returned.
        areaView.setText(order.getOrderHouseArea() + "㎡");
        houseNumberView.setText(StringUtils.emptyIfNull(order.getOrderHouseNumber()));
        // Comment status 0 shows a red "not yet rated" label and the comment button. Status 1
        // shows a green "rated" label and hides the button. Any other value shows the plain sold
        // label in red with no button.
        int commentStatus = order.getOrderCommentStatus();
        if (commentStatus == 0) {
            commentStatusView.setText("出售成功未评价");
            commentStatusView.setTextColor(context.getResources().getColor(R.color.red_C53E40));
            commentButton.setVisibility(View.VISIBLE);
        } else if (commentStatus == 1) {
            commentStatusView.setText("出售成功已评价");
            commentStatusView.setTextColor(context.getResources().getColor(R.color.green_46AE65));
            commentButton.setVisibility(View.GONE);
        } else {
            commentStatusView.setText("出售成功");
            commentStatusView.setTextColor(context.getResources().getColor(R.color.red_C53E40));
            commentButton.setVisibility(View.GONE);
        }
        orderTimeView.setText(order.getOrderTime());
    }

    private void requestOrder() {
        Call call = ApiClient.getInstance().getKberApi().getSellOrder(orderId);
        // This request id is the status that onResponse matches to recognise the reply.
        ApiRequest request = new ApiRequest<>(call, R.id.id_request_sell_order, this);
        showDialog();
        request.execute();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.bt_comment) {
            // The tap is ignored until an order with a comment id is loaded; that id is passed to
            // EvaluateActivity as "relate_id".
            if (null == order || order.getOrderCommentId() == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), EvaluateActivity.class);
            intent.putExtra("relate_id", order.getOrderCommentId());
            ActivityNavigator.getInstance().startActivity(getActivity(), intent);
        } else if (v.getId() == R.id.ll_house_info) {
            // Opening house details needs the loaded order's house id; the "House_category" extra
            // is fixed at 2 for this screen.
            if (null == order) {
                return;
            }
            Intent intent = new Intent(getActivity(), HouseDetailsActivity.class);
            intent.putExtra("house_id", order.getOrderHouseId());
            intent.putExtra("House_category", 2);
            ActivityNavigator.getInstance().startActivity(getActivity(), intent);
        }
    }

    @Override
    public void onResponse(BaseResponse response) {
        // The dialog is dismissed for every response before the status check, pairing with
        // showDialog in requestOrder.
        dismissDialog();
        if (response.getStatus() == R.id.id_request_sell_order) {
            KResponseResult result = (KResponseResult) response.getData();
            // Only code 0 replaces the cached order; any other code keeps the previous order and
            // views.
            if (result.getCode() == 0) {
                order = (SellOrderDetails) result.getData();
                bindOrder();
            }
        }
    }
}
