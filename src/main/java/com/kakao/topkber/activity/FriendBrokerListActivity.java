/*
 * Shows a read-only list of phone-contact user records passed in by the caller, with a header text
 * that either states how many were found or says there are none. BaseActivity drives the calls:
 * the layout is set, the two views are looked up, then initData reads the list from the intent and
 * binds it to a UserInfoAdapter. The listener and network hooks are left empty.
 */
package com.kakao.topkber.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.adapter.UserInfoAdapter;
import com.kakao.topkber.model.bean.PhoneUserInfo;

import java.util.ArrayList;

public class FriendBrokerListActivity extends BaseActivity {

    private TextView emptyHint;
    private RecyclerView brokerList;
    private ArrayList<PhoneUserInfo> brokers;
    private UserInfoAdapter adapter;

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_friend_broker_list);

    }

    @Override
    protected void initView() {

        emptyHint = (TextView) findViewById(R.id.friend_broker_list_empty);
        brokerList = (RecyclerView) findViewById(R.id.friend_broker_list);

    }

    @Override
    protected void initData() {

        // Requires a serializable 'users' extra holding an ArrayList of PhoneUserInfo; if the
        // extra is absent the list is null and the size check below throws.
        brokers = (ArrayList<PhoneUserInfo>) getIntent().getSerializableExtra("users");

        if (brokers.size() > 0) {
            // With three entries the count 3 is formatted into the up_load_addressBook string. The
            // hint text is set in both branches; only the wording changes.
            emptyHint.setText(getString(R.string.up_load_addressBook, brokers.size()));
        } else {
            emptyHint.setText(getString(R.string.you_do_not_have_any_friends_buy_a_house));
        }

        brokerList.setLayoutManager(new LinearLayoutManager(this));

        adapter = new UserInfoAdapter(mContext, R.layout.item_friend_broker);

        brokerList.setAdapter(adapter);

        // The adapter is attached before its data is set, so the RecyclerView shows the list as
        // soon as this call fills it.
        adapter.setData(brokers);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {

    }

}
