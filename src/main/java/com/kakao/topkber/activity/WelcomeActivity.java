/*
 * Splash screen. initData moves a city code saved as a string into the integer city-id preference,
 * asks AppConfig to fetch user info, calls the empty preloadData hook, and posts
 * WelcomeNavigationTask on the activity handler to run after three seconds. The remaining
 * callbacks, click handling aside from reporting to VdsAgent, do nothing.
 */
package com.kakao.topkber.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.utils.AppConfig;
import com.kakao.util.PrefsStore;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.welcome_layout);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // move a stored city code over to the city id key
        String cityCode = PrefsStore.getInstance().getString("select_city_code", "");
        int cityId = PrefsStore.getInstance().getInt("select_city_id_new", 0);
        // Runs only when no positive id is stored and a code exists. For example, code "35" with
        // id 0 stores 35 and clears the code. A non-numeric code throws before the code is
        // cleared, so it stays and the move is tried again on each launch.
        if (cityId <= 0 && !TextUtils.isEmpty(cityCode)) {
            try {
                PrefsStore.getInstance().putInt("select_city_id_new",
                        Integer.parseInt(cityCode));
                PrefsStore.getInstance().putString("select_city_code", "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        AppConfig.getInstance().fetchUserInfo();
        preloadData();
        // The delay starts after fetchUserInfo and preloadData have been called; navigation runs
        // from WelcomeNavigationTask, not from any response callback.
        handler.postDelayed(new WelcomeNavigationTask(this),
                3000L);
    }


    @Override
    protected void setListener() {
    }

    public void preloadData() {

    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(BaseResponse message) {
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
    protected void onDestroy() {
        // Clears pending handler messages whose what is 0 before the base class tears the activity
        // down.
        handler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void onResponse(BaseResponse message) {

    }
}
