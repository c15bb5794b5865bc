/*
 * Shows the activity_suggest_dec_my_family layout and does nothing else: each lifecycle, response
 * and message hook has an empty body, and handleMessage returns false.
 */
package com.kakao.topkber.activity;

import android.os.Message;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;

public class FindBrokerDecorateActivity extends BaseActivity{


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_suggest_dec_my_family);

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
    public void onResponse(BaseResponse response) {
    }

    @Override
    public void onReceive(BaseResponse response) {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Clicks are only reported to the GrowingIO agent; setListener is empty, so this class
        // registers no click listeners itself.
        VdsAgent.onClick(this, v);
    }



}
