/*
 * Shows an overlay that fetches a virtual phone number for a broker id and a kber id and then
 * dials it. start opens it with both ids and a fade-in animation. onCreate either shows a failure
 * hint or calls requestPhone, whose reply arrives in onResponse. Dialing waits on two flags,
 * dialClicked and phoneLoaded, so the call is placed by whichever comes second, the tap or the
 * reply.
 */
package com.kakao.topkber.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.StringUtils;
import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.AliBack;
import com.kakao.topkber.model.bean.AliParam;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;

import retrofit2.Call;

public class ContactBrokerActivity extends BaseActivity {
       public static final String BROKER_ID = "broker_id";
       public static final String KBER_ID = "kber_id" ;
       private TextView hintText;
       
       private String phoneNumber;
       /**
        * Set by onClickDial; together with phoneLoaded it lets tryDial work whichever event comes
        * first.
        */
       private boolean dialClicked = false;
       private boolean phoneLoaded = false;

       @Override
      protected void onCreate(Bundle savedInstanceState) {
              super .onCreate(savedInstanceState);
              setContentView( R.layout. activity_contact_broker);
              
              hintText = (TextView) findViewById(R.id.hint_text);
             
              //设置数据
              int brokerId = getIntent().getIntExtra( "broker_id" , 0 );
              int kberId = getIntent().getIntExtra( "kber_id" , 0);
              // An id of 0 means the extra was absent, so no request is made and the hint shows
              // the failure instead.
              if (brokerId == 0 || kberId ==0) {
                     hintText.setBackgroundResource(R.mipmap.ali_alert);
                     hintText.setText( "无法拨打虚拟号码" );
              } else {
                     requestPhone( brokerId, kberId);
              }
      }
      
      public static void start(Activity activity, int brokerId,int kber) {
              Intent intent = new Intent(activity, ContactBrokerActivity.class);
              intent.putExtra( "broker_id" , brokerId);
              intent.putExtra( "kber_id" ,kber);
              activity.startActivity(intent);
              activity.overridePendingTransition( R.anim.translucent_in_anim, 0);
      }

      public void onClickDial(View view) {
              dialClicked = true;
              tryDial();
      }

      public void onClickClose(View view) {
              finish();
      }

      /**
       * Calls only when both flags are set and the number is non-empty and passes isPhoneNumber;
       * otherwise nothing happens and the overlay stays open. Any exception from launching the
       * call is swallowed and the overlay still closes.
       */
      private void tryDial() {
              if (dialClicked && phoneLoaded && !StringUtils.isEmpty(phoneNumber) && StringUtils.isPhoneNumber(phoneNumber)) {
                     try {
                            Intent intent = new Intent(Intent. ACTION_CALL, Uri.parse( "tel:" + phoneNumber));
                            ActivityNavigator.getInstance().startActivity( this, intent);
                     } catch (Exception e) {
                     }
                     finish();
              }
      }
      
      /**
       * 请求手机号码
       * @param customerId 经纪人id
       * @param kberId kber id
       */
      public void requestPhone( int customerId, int kberId){
    	  // The kber id is passed as the first argument and the broker id as the second.
    	  AliParam aliParam=new AliParam(kberId, customerId, "1");
    	  Call<KResponseResult<AliBack>>callPhone=ApiClient.getInstance().getKberApi().aliPhone( aliParam);
    	  new ApiRequest<KResponseResult<AliBack>>(callPhone,R.id.request_ali_phone, this).execute();
      }

      @Override
      public void finish() {
              super .finish();
              // Pairs with the fade-in in start, so the overlay fades out on every close.
              overridePendingTransition( 0, R.anim.translucent_out_anim);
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
		// A non-zero code shows the failure hint; a zero code with no payload leaves the overlay
		// waiting.
		if(response.getStatus()==R.id.request_ali_phone){
			KResponseResult<AliBack> dataResponse=(KResponseResult<AliBack>) response.getData();
			if(dataResponse.getCode()==0){
				AliBack back=dataResponse.getData();
				if(back!=null){
					phoneNumber = back.getCallPhoneNo();
					phoneLoaded = true;
					tryDial();
				}
			}else {
				hintText.setBackgroundResource(R.mipmap.ali_alert);
				hintText.setText( "无法拨打虚拟号码" );
			}
		}
	}
}
