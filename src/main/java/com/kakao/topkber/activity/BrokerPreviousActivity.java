package com.kakao.topkber.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.fragment.BrokerPreviousFragment;
import com.kakao.topkber.view.HeadTitle;

/**
 * Hosts the previous-brokers list fragment under a titled header. All set-up is done in onCreate;
 * the base class's template hooks and the network callbacks are left empty.
 */
public class BrokerPreviousActivity extends BaseActivity {
    private HeadTitle headTitle;
    private Fragment fragment;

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
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_previous);
        FragmentManager fm=getSupportFragmentManager();
        fragment=fm.findFragmentById(R.id.content_fragment);
        // After a configuration change the fragment manager restores the fragment that was already
        // in content_fragment. A new one is created and added only when none is found, so two
        // copies never stack in the container.
        if(fragment==null){
            fragment=createFragment();
            fm.beginTransaction().add(R.id.content_fragment,fragment).commit();
        }
        headTitle = (HeadTitle) findViewById(R.id.head_title);
        headTitle.setTitleTvString(getString(R.string.pre_broker_title));

    }
    /**
     * Subclasses can override this to host a different fragment in the same frame.
     */
    protected Fragment createFragment(){
        return BrokerPreviousFragment.newInstance();
    };

    @Override
    public void onReceive(BaseResponse response) {

    }

    @Override
    public void onResponse(BaseResponse response) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO agent and does nothing else.
        VdsAgent.onClick(this, v);
    }
}
