/*
 * Entry screen with a login button and a sign-up button. Both open LoginInActivity and tell it
 * which mode to start in through the 'login_or_sign' extra. setListener must run after initView,
 * because it registers this activity as the click listener on the buttons found there.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.widget.IntervalButton;

public class GuideActivity extends BaseActivity {

    private IntervalButton loginButton, signUpButton;

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_guide);

    }

    @Override
    protected void initView() {

        loginButton = (IntervalButton) findViewById(R.id.header_login);
        signUpButton = (IntervalButton) findViewById(R.id.header_sign);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

        loginButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {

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
        // Reports the click to the VdsAgent instrumentation before any handling.
        VdsAgent.onClick(this, v);

        if (v.getId() == R.id.header_login) {

            Intent intent = new Intent(this, LoginInActivity.class);

            // The login button passes 1 and the sign-up button below passes 2; LoginInActivity
            // reads this value to choose its mode.
            intent.putExtra("login_or_sign", 1);

            // Starts through ActivityNavigator and does not finish this screen, so the guide stays
            // on the back stack.
            ActivityNavigator.getInstance().startActivity(this, intent);

        } else if (v.getId() == R.id.header_sign) {

            Intent intent = new Intent(this, LoginInActivity.class);

            intent.putExtra("login_or_sign", 2);

            ActivityNavigator.getInstance().startActivity(this, intent);

        }

    }

    @Override
    public void onResponse(BaseResponse baseResponse) {

    }
}
