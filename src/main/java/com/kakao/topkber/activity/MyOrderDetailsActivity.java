/*
 * Opens the detail screen for one order by placing a fragment in R.id.frameLayout. The fragment
 * depends on the order type passed in the intent. initData reads order_id and order_type, sets the
 * title and builds the matching fragment with the order id. Type 1 and type 2 share the
 * order-details title, and type 10 gets its own title. Clicks on tv_evaluate open
 * EvaluateActivity.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.fragment.NewHouseOrderFragment;
import com.kakao.topkber.fragment.SecondHouseOrderFragment;
import com.kakao.topkber.fragment.SellHouseOrderFragment;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.util.ActivityNavigator;

public class MyOrderDetailsActivity extends BaseActivity {

    //订单类型 1 新房订单 2 二手房买房订单 10 卖房订单
    private static final int new_house_order = 1;//新房
    private static final int second_house_order = 2;//二手房买房
    private static final int sell_order = 10;//卖房

    private HeadTitle headTitle;

    private String orderId;// 订单ID
    private int orderType;

    private FragmentManager fragmentManager;


    @Override
    protected void loadViewLayout()  {
        setContentView(R.layout.activity_order_details);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.headTitle);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initData() {
        // Both extras must be present. Without either one, or with a type other than 1, 2 or 10,
        // the frame stays empty and no title is set.
        if (getIntent().hasExtra("order_id") && getIntent().hasExtra("order_type")){
            orderId = getIntent().getStringExtra("order_id");
            orderType = getIntent().getIntExtra("order_type",0);
            if (orderType == new_house_order) {//新房
                headTitle.setTitleTvString(R.string.order_details);
                // commitAllowingStateLoss lets the replace run even after the activity state has
                // been saved. If the state is later restored, this transaction may be lost.
                fragmentManager.beginTransaction().replace(R.id.frameLayout, NewHouseOrderFragment.newInstance(orderId)).commitAllowingStateLoss();
            }else if (orderType == second_house_order) {//二手房
                headTitle.setTitleTvString(R.string.order_details);
                fragmentManager.beginTransaction().replace(R.id.frameLayout, SecondHouseOrderFragment.newInstance(orderId)).commitAllowingStateLoss();
            }else if (orderType == sell_order) {//卖房
                // Sell orders get a different title from the two buying order types.
                headTitle.setTitleTvString(R.string.my_order_sell);
                fragmentManager.beginTransaction().replace(R.id.frameLayout, SellHouseOrderFragment.newInstance(orderId)).commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(BaseResponse response) {

    }

    @Override
    public void onResponse(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the tv_evaluate view opens EvaluateActivity, and it passes no extras.
        if (v.getId() ==R.id.tv_evaluate){
            Intent intent = new Intent(this, EvaluateActivity.class);
            ActivityNavigator.getInstance().startActivity(MyOrderDetailsActivity.this, intent);
        }
    }
}
