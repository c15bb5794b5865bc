package com.kakao.topkber.activity;

import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.fragment.ViewPlanFragment;
import com.kakao.topkber.view.HeadTitle;

public class MyArrangementActivity extends BaseActivity{

    private HeadTitle headTitle;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_viewing_schedule);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.head_title);
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString("看房安排");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().replace(R.id.ll_container, new ViewPlanFragment());
        ft.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse msg) {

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
    public void onResponse(BaseResponse baseResponse) {

    }


}
