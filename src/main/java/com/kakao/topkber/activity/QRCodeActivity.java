/*
 * Reads a scanned QR payload from the "code_str" extra, Base64-decodes it and parses it as a JSON
 * object. Type 1 carries a broker id and a customer id. If the user is in service with that same
 * broker, a chat with the broker opens and this screen closes; otherwise a broker fragment is
 * shown. Any other type, and any payload that fails to decode or parse, shows the raw string with
 * a toast.
 */
package com.kakao.topkber.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.fragment.QRBrokerFragment;
import com.kakao.topkber.model.bean.BrokerDetails;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.view.HeadTitle;

/**
 * 二维码信息页
 * 
 */
public class QRCodeActivity extends BaseActivity {
	public static final String QRCODE_KEY = "xxxxxxxxxxxxxxxx";
	public static final String QRCODESTR = "code_str";
	private HeadTitle headTitle;
	private TextView resultText;
	private LinearLayout resultLayout;
	
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activty_qrcode);
	}

	@Override
	protected void initView() {
		resultLayout =(LinearLayout)findViewById(R.id.ll_qrcode_result);
		headTitle = (HeadTitle) findViewById(R.id.headtitle);
		resultText = (TextView)findViewById(R.id.qrcode_tv_result);
	}

	@Override
	protected void initData() {
		// Hidden until showResult runs, so a type 1 payload shows only the fragment.
		resultLayout.setVisibility(View.GONE);
		String code_str = getIntent().getStringExtra(QRCODESTR);
		JsonParser parser = new JsonParser();
		try {
			// NO_WRAP decodes one unbroken line. Invalid Base64, a value that is not an object, a
			// missing key or a non-numeric field all throw and land in the catch below.
			JsonObject object = parser.parse(new String(Base64.decode(code_str,
				Base64.NO_WRAP))).getAsJsonObject();
			if (object != null) {
				type = object.get("type").getAsInt();
				switch (type) {
				case 1:
					int brokerId = object.get("brokerId").getAsInt();
					int customerId = object.get("customerId").getAsInt();
					BrokerDetails brokerDetails = UserManager.getInstance().getMatchedBroker();
					// Chat opens only when all three hold: the user is in service, a matched
					// broker exists, and its id equals the scanned one.
					if(UserManager.getInstance().isInService() && brokerDetails!=null &&  brokerDetails.getBrokerId()==brokerId){
						ChatFragmentActivity.startChat(this, UserManager.getInstance().getMatchedBroker().getBrokerEasemob());
						finish();
					}else{
						getSupportFragmentManager().beginTransaction()
							.replace(R.id.rl_qrcode_fragment,QRBrokerFragment.newInstance(brokerId,customerId)).commit();;
					}
					break;
				default:
					// This case closes the screen right after showing the raw text, whereas the
					// catch below leaves it open.
					showResult(code_str);
					ToastUtils.show("数据不完整,请使用正确的二维码");
					finish();
					break;
				}
			}
		} catch (Exception e) {
			showResult(code_str);
			ToastUtils.show("数据解析失败,请使用正确的二维码");
		}
	}
	
	private void showResult(String result){
		resultLayout.setVisibility(View.VISIBLE);
		headTitle.setTitleTvString("扫码结果");
		// The raw, undecoded payload is what gets shown.
		resultText.setText(StringUtils.safeString(result));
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
	public void onResponse(BaseResponse response) {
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
}
