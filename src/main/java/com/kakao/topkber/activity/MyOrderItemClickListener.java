/*
 * Opens the order details screen for a tapped entry in the order list, passing the order's type
 * and number.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.adapter.recyclerview.OnItemClickListener;
import com.kakao.topkber.model.bean.OrderInfo;
import com.kakao.util.ActivityNavigator;

class MyOrderItemClickListener implements OnItemClickListener {
    final MyOrderActivity activity;

    MyOrderItemClickListener(MyOrderActivity myOrderActivity) {
        this.activity = myOrderActivity;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object obj, int position) {
        // The list must hold OrderInfo objects; any other type throws ClassCastException here.
        OrderInfo orderInfo = (OrderInfo) obj;
        Intent intent = new Intent(this.activity, MyOrderDetailsActivity.class);
        intent.putExtra("order_type", orderInfo.getOrderType());
        // The order number travels under the key "order_id", so the details screen must read it
        // from that key.
        intent.putExtra("order_id", orderInfo.getOrderNo());
        ActivityNavigator.getInstance().startActivity(this.activity, intent);
    }
}
