/*
 * Guide screen that pages through SplashAdapter's pages in a ViewPager with a PageIndicator bound
 * to it. All setup sits in initView; the other lifecycle and callback methods do nothing beyond
 * reporting clicks to VdsAgent.
 */
package com.kakao.topkber.activity;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.adapter.SplashAdapter;
import com.kakao.topkber.view.pageindicator.IndicatorEngine;
import com.kakao.topkber.view.pageindicator.PageIndicator;

/**
 * 引导页。
 */
public class SplashActivity extends BaseActivity {

    PageIndicator pageIndicator;

    private ViewPager pager;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initView() {
        pager = (ViewPager) findViewById(R.id.splash_vp);
        pageIndicator = (PageIndicator) findViewById(R.id.indicator_pager);


        SplashAdapter adapter = new SplashAdapter(getSupportFragmentManager());
        // The adapter goes on before the page listener and the indicator are attached to the
        // pager.
        pager.setAdapter(adapter);
        // Registers SplashPageChangeListener through the pager's addOnPageChangeListener.
        pager.addOnPageChangeListener(new SplashPageChangeListener(this));



        /**
         * PageIndicator
         */
        pageIndicator.setEngine(new IndicatorEngine());
        pageIndicator.setViewPager(pager);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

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
    public void onResponse(BaseResponse rs) {

    }


}
