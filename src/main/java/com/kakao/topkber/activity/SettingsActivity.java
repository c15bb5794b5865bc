/*
 * Settings screen showing the app version and offering rate, cache clearing, update check and
 * logout rows. initData formats the version, starts MyUpdateService with CHECK_WAY 300, registers
 * a receiver for the NEW_VERSION action and registers this activity with UpdateState so
 * onStatusChanged can update the status text. A loading dialog is driven through handleMessage by
 * SHOW_DIALOG and DISMISS_DIALOG messages, and onPause always posts DISMISS_DIALOG. onDestroy
 * unregisters the receiver, so the registration in initData must have run first.
 */
package com.kakao.topkber.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.utils.ImageCacheManager;
import com.kakao.topkber.utils.UpdateState;
import com.kakao.topkber.utils.UpdateStatusListener;
import com.kakao.topkber.utils.UserSessionUtils;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.ToastUtils;
import com.kakao.widget.LoadingDialog;
import com.xg.appupdate.MyUpdateService;

/**
 * 设置页
 */
public class SettingsActivity extends BaseActivity implements UpdateStatusListener {
    private RelativeLayout rateLayout;
    private RelativeLayout checkUpdateLayout;
    private RelativeLayout updateLayout;
    private RelativeLayout logoutLayout;
    private TextView versionText;
    TextView updateStatusText;
    private LoadingDialog progressDialog;
    /**
     * Message.what codes handled in handleMessage; for SHOW_DIALOG, arg1 must hold a string
     * resource id.
     */
    private static final int SHOW_DIALOG = 1;
    private static final int DISMISS_DIALOG = 2;
    private static final int SHOW_DIALOG_DELAY_MS = 3000;
    private BroadcastReceiver updateReceiver;
    /**
     * Set by onStatusChanged: true for status 1 or 2, false otherwise.
     */
    boolean updateAvailable = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void initView() {
        rateLayout = (RelativeLayout) findViewById(R.id.layout_rate);
        // Bound to the layout_clear_cache view; in onClick that id clears caches, while
        // updateLayout below triggers the update check.
        checkUpdateLayout = (RelativeLayout) findViewById(R.id.layout_clear_cache);
        updateLayout = (RelativeLayout) findViewById(R.id.layout_check_update);
        logoutLayout = (RelativeLayout) findViewById(R.id.layout_logout);
        versionText = (TextView) findViewById(R.id.text_version);
        updateStatusText = (TextView) findViewById(R.id.text_update_status);
    }

    /**
     * 注册检查版本更新广播
     */
    private void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NEW_VERSION");
        updateReceiver = new SettingsStateReceiver(this);
        // Registered on mContext, and onDestroy unregisters from the same context; Android throws
        // IllegalArgumentException when unregistering a receiver that was never registered.
        mContext.registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    protected void initData() {
        // The version string is inserted into the text_version format resource through
        // String.format.
        String version = getVersionName();
        String format = getString(R.string.text_version);
        String text = String.format(format, version);
        versionText.setText(text);

        //检查更新
        startService(new Intent(this, MyUpdateService.class).putExtra("CHECK_WAY", 300));
        //注册广播
        registerUpdateReceiver();
        // From here on, status changes reported by UpdateState reach onStatusChanged.
        UpdateState.getInstance().setListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册广播
        mContext.unregisterReceiver(updateReceiver);
    }

    @Override
    protected void setListener() {
        rateLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case SHOW_DIALOG:
                progressDialog = new LoadingDialog(mContext);
                // getString resolves arg1 as a resource id; each SHOW_DIALOG creates a new dialog
                // and replaces the stored reference.
                progressDialog.setMessage(getString(message.arg1)).show();
                break;
            case DISMISS_DIALOG:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
        }
        // Returns false for every message, handled or not.
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.layout_rate:
                openMarket();
                break;
            case R.id.layout_clear_cache:
                // Runs SettingsAsyncTask and clears the image cache in the same tap.
                new SettingsAsyncTask(this).execute();
                //删除图片缓存
                ImageCacheManager.getInstance().clearAll();
                break;
            case R.id.layout_check_update:
                // 通知检查更新
                startUpdateCheck();
                break;
            case R.id.layout_logout:
                //退出
                UserSessionUtils.logout(this);
                //跳转到登录界面
                ActivityNavigator.getInstance().startActivity(this, LoginExistingUserActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void onResponse(BaseResponse rs) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        Message msg = new Message();
        msg.what = DISMISS_DIALOG;
        // Dismisses any loading dialog when the screen leaves the foreground; handleMessage's null
        // check covers the case where none was shown.
        handler.sendMessage(msg);

    }

    @Override
    protected void onStop() {

        super.onStop();

    }


    //打开应用市场
    private void openMarket() {
        // The market scheme asks for the store listing of this package; if no app handles it, the
        // toast below replaces the crash.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            ToastUtils.show(getString(R.string.text_market_not_found));
        }

    }

    private String getVersionName() {
        String version = "1.0.0.1";
        // 获取包管理器
        PackageManager pm = getPackageManager();
        // 获取包信息
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            version = info.versionName.split("-")[0];

        } catch (Exception e) {
            // 没有找到包名的时侯会发生此异常
            e.printStackTrace();
        }
        return version;
    }

    private void startUpdateCheck() {
        startService(new Intent(this, MyUpdateService.class)
                .putExtra("CHECK_WAY", 200));
    }


    @Override
    public void onStatusChanged(int status) {
        // Statuses 1 and 2 both mean a newer version exists; any other value, 0 included, shows
        // the latest-version text.
        switch (status) {
            case 1:
            case 2:
                updateAvailable = true;
                updateStatusText.setText(R.string.text_found_new_version);
                break;
            default:
                updateAvailable = false;
                updateStatusText.setText(R.string.text_latest_version);
                break;
        }
    }

}
