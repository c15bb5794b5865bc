/*
 * Shows the broker's picture and name from intent extras, with a countdown and a way back to
 * HomeActivity. initData sets countdown to 5 and posts countdownTask on the handler after one
 * second. The confirm button and the back key both open HomeActivity and finish, and the posted
 * task is removed in onClick and again in onDestroy.
 */
package com.kakao.topkber.activity;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.input.ImageLoader;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.util.ActivityNavigator;
import com.kakao.widget.RoundImageView;

public class ThankEvaluateActivity extends BaseActivity {

    private HeadTitle headTitle;
    private RoundImageView brokerImage;
    private TextView nameText;
    Button backHomeButton;

    private String brokerName;
    private String brokerImageUrl;
    /**
     * Package-private counter set to 5 in initData before the first post of countdownTask.
     */
    int countdown;

    /**
     * Built with this activity when the field is initialised; posted in initData and removed in
     * onClick and onDestroy.
     */
    Runnable countdownTask = new ThankCountdownTask(this);


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_thank_evaluate);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.head_title);
        brokerImage = (RoundImageView) findViewById(R.id.img_broker_header);
        nameText = (TextView) findViewById(R.id.text_name);
        backHomeButton = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    protected void initData() {
        // Only broker_name's presence is checked; broker_img is read in the same branch and may be
        // null when absent, while without broker_name both fall back to empty strings.
        if (getIntent().hasExtra("broker_name")) {
            brokerName = getIntent().getStringExtra("broker_name");
            brokerImageUrl = getIntent().getStringExtra("broker_img");
        } else {
            brokerName = "";
            brokerImageUrl = "";
        }

        headTitle.setTitleTvString(R.string.text_scan_success);

        countdown = 5;
        // The first tick runs one second after the screen's data is bound.
        handler.postDelayed(countdownTask, 1000);

        ImageLoader.loadImage(brokerImageUrl, brokerImage);

        nameText.setText(brokerName);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        headTitle.setBackBtnBg(false);
        backHomeButton.setOnClickListener(this);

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
        if (v.getId() == R.id.btn_confirm) {
            ActivityNavigator.getInstance().startActivity(this, HomeActivity.class);
            handler.removeCallbacks(countdownTask);
            finish();
        }
    }


    @Override
    public void onResponse(BaseResponse rs) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens HomeActivity instead of returning to the previous screen, and returning true
        // consumes the key; countdownTask is left for onDestroy to remove.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActivityNavigator.getInstance().startActivity(this, HomeActivity.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so a pending tick is dropped before teardown.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }
}
