/*
 * Shows one demand's details by placing a fragment into fl_save, chosen from the demand_type extra
 * and given the demand_ID extra. The other callbacks are empty, so the fragment does all the
 * loading.
 */
package com.kakao.topkber.activity;

import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.fragment.BuyHouseDemandFragment;
import com.kakao.topkber.fragment.SellHouseDemandFragment;
import com.kakao.topkber.view.HeadTitle;

/**
 * 功能描述：提问需求详情
 * 
 */
public class DemandDetailsActivity extends BaseActivity  {

    private HeadTitle headTitle;
    private int demandId;
   private int demandType;
   private FragmentManager fragmentManager;


    @Override
    protected void loadViewLayout() {
          setContentView(R.layout.activity_demand_details);
    }

    @Override
    protected void initView() {
          headTitle = (HeadTitle) findViewById(R.id.head);
    }

    @Override
    protected void initData() {
          fragmentManager = getSupportFragmentManager();
          headTitle.setTitleTvString(R.string.demand_detail );
          // A missing id defaults to 0 and is still passed to the fragment.
          demandId = getIntent().getIntExtra( "demand_ID",0);
          demandType=getIntent().getIntExtra("demand_type",0);
          // Type 2 shows the buy-house fragment and type 1 the sell-house one; any other type,
          // including a missing extra read as 0, leaves the container empty.
          if(demandType==2 ){
       	   fragmentManager.beginTransaction().replace(R.id.fl_save , BuyHouseDemandFragment.newInstance(demandId)).commit();
          }else if(demandType==1){
       	   fragmentManager.beginTransaction().replace(R.id.fl_save , SellHouseDemandFragment.newInstance(demandId)).commit();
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
    public boolean handleMessage(Message msg) {
          return  false;
    }

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
	}

	@Override
	public void onResponse(BaseResponse response) {
		
	}
}
