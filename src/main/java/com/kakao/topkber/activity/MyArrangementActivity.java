/*
 * Shows the viewing-arrangement screen: the title is set in code and a ViewPlanFragment, with its
 * banner flag on, is placed in the layout's container. The other lifecycle and callback methods do
 * nothing.
 */
package com.kakao.topkber.activity;

import android.os.Bundle;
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
        // The title string is set directly in code instead of from a resource.
        headTitle.setTitleTvString("看房安排");
        FragmentManager fm = getSupportFragmentManager();
        // the fragment shows its cashback banner only when handed "isShowBanner"
        ViewPlanFragment fragment = new ViewPlanFragment();
        Bundle args = new Bundle();
        args.putBoolean("isShowBanner", true);
        fragment.setArguments(args);
        // replace, not add, so any fragment already in ll_container is removed before this one is
        // committed.
        FragmentTransaction ft = fm.beginTransaction().replace(R.id.ll_container, fragment);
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
        // Only reports the click to the analytics agent; no view in this screen has a click action
        // here.
        VdsAgent.onClick(this, v);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {

    }


}
