/*
 * Shows the service cities passed in the "citys" extra and closes with a slide-up exit animation.
 * A missing or empty extra shows a network-error toast and finishes at once. Tapping the title
 * closes the screen. List rows are handled by ChangeCityAdapter, which receives this activity.
 */
package com.kakao.topkber.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.ServiceCity;
import com.kakao.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeCityActivity extends BaseActivity {

    RecyclerView cityList;
    List<ServiceCity> cities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish(): an enter animation of 0 means no animation for the screen
        // beneath, while this one slides out upward.
        overridePendingTransition(0, R.anim.slide_out_up);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_change_city);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The unchecked cast needs the extra to be a serialized ArrayList of ServiceCity.
        cities = (ArrayList<ServiceCity>) getIntent().getSerializableExtra("citys");
        if(cities==null||cities.size()==0){
            ToastUtils.show(getString(R.string.network_error));
            finish();
            // The return skips view set-up for a screen that is already finishing.
            return;
        }

        cityList = (RecyclerView) findViewById(R.id.rv_change_city_content);
        cityList.setLayoutManager(new LinearLayoutManager(this));
        cityList.setHasFixedSize(true);
        ChangeCityAdapter listAdapter = new ChangeCityAdapter(this, this, R.layout.item_change_city, cities);
        cityList.setAdapter(listAdapter);


    }

    @Override
    protected void setListener() {
        // Passing this sends title taps to onClick below.
        findViewById(R.id.tv_change_city_title).setOnClickListener(this);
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
        // Only the title id closes the screen; other views routed here only reach the agent.
        if (v.getId() == R.id.tv_change_city_title) finish();



    }

    @Override
    public void onResponse(BaseResponse response) {

    }

}
