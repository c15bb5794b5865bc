package com.kakao.topkber.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.bean.KResponseResult;
import com.kakao.common.widget.MessageDialog;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.widget.IntervalButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Lets the user discharge their current broker, with eight fixed reasons to tick and a text box.
 * onCreate fills checkedStates with false for every reason index before building the adapter and
 * its click listener, both of which receive this activity. The confirm handler sends a discharge
 * request. On code 0 it resets the user's service in UserManager, returns RESULT_OK and finishes.
 * A non-zero code with a message opens a MessageDialog. The header's right button is wired to
 * ChangeBrokerDialogClickListener.
 */
public class ChangeBrokerActivity extends BaseActivity{
    private IntervalButton submitButton;
    private EditText reasonEdit;
    ScrollView scrollView;
    /**
     * The list order sets the indices used as keys in checkedStates.
     */
    private List<String> reasons = new ArrayList<>(Arrays.asList("管家不够专业", "服务态度不好", "回复慢", "提供的是虚假信息", "无法提供我要的服务", "不是管家本人为我服务", "换个管家试试", "服务已完成"));
    HashMap<Integer, Boolean> checkedStates = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_broker);
        // Every index must have an entry: onClickConfirm unboxes checkedStates.get(i), which would
        // throw on a missing key.
        for (int i = 0; i < reasons.size(); ++i) { //需要动态初始化
            checkedStates.put(i, false);
        }
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_change_broker_container);
        // The container's layout changes are sent to ChangeBrokerLayoutListener, which receives
        // this activity.
        relativeLayout.addOnLayoutChangeListener(new ChangeBrokerLayoutListener(this));
        RecyclerView reasonList = (RecyclerView) findViewById(R.id.rv_change_broker_reason);
        reasonList.setLayoutManager(new LinearLayoutManager(this));
        BaseRecyclerAdapter<String> adapter = new ChangeBrokerAdapter(this, this, R.layout.item_change_broker_layout, reasons);
        reasonList.setAdapter(adapter);
        adapter.setItemClickListener(new ChangeBrokerItemClickListener(this, adapter));
        submitButton = (IntervalButton) findViewById(R.id.btn_change_broker_submit);
        reasonEdit = (EditText) findViewById(R.id.et_change_broker_reason);
        scrollView = (ScrollView) findViewById(R.id.sv_change_broker_reason);
        HeadTitle headTitle = (HeadTitle) findViewById(R.id.head_title_change_broker);

        headTitle.setRightButton("客服", new ChangeBrokerDialogClickListener(this));
    }

    public void onClickConfirm(View v) {
        boolean isReasonChecked = false;
        for (int i = 0; i < reasons.size(); i++) {
            if (checkedStates.get(i)) {
                isReasonChecked = true;
                break;
            }
        }
        discharge();
    }

    private void discharge() {
        Call call = ApiClient.getInstance().getKberApi().dischargeBroker();
        new ApiRequest(call, R.id.broker_discharge, this).execute();
        // The progress dialog stays up until onResponse dismisses it.
        showDialog();
    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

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
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Override
    public void onResponse(BaseResponse response) {
        // The dialog is dismissed before the id is checked, so any reply closes it.
        dismissDialog();
        if (response.getStatus() == R.id.broker_discharge) {
            KResponseResult result = (KResponseResult) response.getData();
            if (result.getCode() == 0) {
                Intent intent = new Intent();
                // The service is reset before the result is set and the screen finishes, so the
                // caller sees the cleared state.
                UserManager.getInstance().resetService();
                ChangeBrokerActivity.this.setResult(Activity.RESULT_OK, intent);
                ChangeBrokerActivity.this.finish();
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                new MessageDialog(mContext, result.getMessage(),true, new ChangeBrokerExitListener(this)).show();
            }
        }
    }

}
