/*
 * Turns each stage reported by UpdateService into feedback for the user. Most stages open a
 * KakaoDialogActivity described by a DialogRequestBean, the start and progress stages are only
 * logged, and a forced download is installed at once. While the service lives, it also listens for
 * UPDATE_NOW and UPDATE_DELAY broadcasts through an UpdateReceiver, which either messages the
 * inherited handler to run the flow again or stops the service. The receiver is registered in
 * onCreate and unregistered in onDestroy, so it never outlives the service.
 */
package com.xg.appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.xg.appupdate.bean.DialogRequestBean;
import com.xg.appupdate.callback.InstallDialogCallback;
import com.xg.appupdate.callback.CloseAppDialogCallback;
import com.xg.appupdate.callback.UpdateNowOrLaterDialogCallback;
import com.xg.appupdate.dialog.KakaoDialogActivity;
import com.xg.appupdate.service.UpdateService;
import com.xg.appupdate.util.ApkInstaller;
import com.xg.appupdate.util.LogUtil;

import java.io.File;

/**
 * 升级服务
 */

public class MyUpdateService extends UpdateService {
    /**
     * Built with this service so the receiver can reach its handler and stopSelf; the same
     * instance must go to both registerReceiver and unregisterReceiver.
     */
    private BroadcastReceiver receiver = new UpdateReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_NOW");
        filter.addAction("UPDATE_DELAY");
        // From API 33 a flag can be passed, and RECEIVER_NOT_EXPORTED keeps other apps' broadcasts
        // out, so only this app can send UPDATE_NOW or UPDATE_DELAY here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering an instance that was never
        // registered would throw IllegalArgumentException.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDownloadStart() {
        //正在下载最新版本
        LogUtil.error("UpdateService", "Download start!");
    }

    /**
     * Percent is integer division, rounded down: 512 of 2048 gives 51200 / 2048 = 25.
     */
    @Override
    protected void onDownloadProgress(int downloadedSize, int totalSize) {
        //下载进度
        LogUtil.error("UpdateService", "已下载" + (downloadedSize * 100 / totalSize) + "%");
    }

    @Override
    protected void onUpdateFailed() {
        //检查更新失败
        DialogRequestBean dialogRequestBean = new DialogRequestBean();
        dialogRequestBean.message = "检查更新失败";
        dialogRequestBean.rightText = "知道了";
        // Not cancelable, so the dialog can be closed only through its single button, and no
        // callback is set for it.
        dialogRequestBean.cancelable = false;
        dialogRequestBean.cancelOnTouchOutside = false;

        dialogRequestBean.callback = null;
        KakaoDialogActivity.start(getApplicationContext(), dialogRequestBean);
    }

    @Override
    protected void onDownloadSuccess(File file) {
        //跳至更新页面
        DialogRequestBean dialogRequestBean = new DialogRequestBean();
        dialogRequestBean.title = "新版本（已下载）";
        // comment and upgradeType are inherited fields of UpdateService; the downloaded file is
        // passed in data alongside a callback built from upgradeType.
        dialogRequestBean.message = comment;

        dialogRequestBean.leftText = "下次再说";
        dialogRequestBean.rightText = "立即更新";
        dialogRequestBean.cancelable = true; // 可以取消
        // Back may dismiss it, but a touch outside does not.
        dialogRequestBean.cancelOnTouchOutside = false; // 需要选择一个
        dialogRequestBean.data = file;
        dialogRequestBean.callback = new InstallDialogCallback(upgradeType);
        KakaoDialogActivity.start(getApplicationContext(), dialogRequestBean);
    }

    @Override
    protected void onSilentUpdate() {
        //后台正在更新
        DialogRequestBean dialogRequestBean = new DialogRequestBean();
        dialogRequestBean.message = "后台正在更新中，请稍后使用";
        dialogRequestBean.rightText = "知道了";
        dialogRequestBean.cancelable = false;
        dialogRequestBean.cancelOnTouchOutside = false;

        // Not cancelable and paired with CloseAppDialogCallback, so the only way out is the button
        // tied to that callback.
        dialogRequestBean.callback = new CloseAppDialogCallback();
        KakaoDialogActivity.start(getApplicationContext(), dialogRequestBean);
    }

    @Override
    protected void onNoUpdate() {
        //检查版本为最新版本
        DialogRequestBean dialogRequestBean = new DialogRequestBean();
        dialogRequestBean.message = "当前已是最新版本";
        dialogRequestBean.rightText = "知道了";
        // Unlike the failure dialog, this one can be dismissed with back, though not by touching
        // outside.
        dialogRequestBean.cancelable = true;
        dialogRequestBean.cancelOnTouchOutside = false;

        dialogRequestBean.callback = null;
        KakaoDialogActivity.start(getApplicationContext(), dialogRequestBean);
    }

    @Override
    protected void onCheckActive() {
        //正在检查更新
        DialogRequestBean dialogRequestBean = new DialogRequestBean();
        dialogRequestBean.message = "正在检查更新中，请稍后";
        dialogRequestBean.rightText = "知道了";
        dialogRequestBean.cancelable = true;
        dialogRequestBean.cancelOnTouchOutside = false;

        dialogRequestBean.callback = null;
        KakaoDialogActivity.start(getApplicationContext(), dialogRequestBean);
    }

    @Override
    protected void onWifiRequired() {
        //提示有新版本，可开始下载
        DialogRequestBean dialogRequestBean = new DialogRequestBean();
        dialogRequestBean.title = "新版本";
        dialogRequestBean.message = comment;

        dialogRequestBean.leftText = "下次再说";
        dialogRequestBean.rightText = "开始下载";
        dialogRequestBean.cancelable = true;
        dialogRequestBean.cancelOnTouchOutside = false;

        // Same two-button layout as onDownloadSuccess, but with UpdateNowOrLaterDialogCallback and
        // no file attached.
        dialogRequestBean.callback = new UpdateNowOrLaterDialogCallback(upgradeType);
        KakaoDialogActivity.start(getApplicationContext(), dialogRequestBean);
    }

    /**
     * No dialog here: the file goes straight to ApkInstaller, so the user is not offered the later
     * option.
     */
    @Override
    protected void onForceDownloadSuccess(File file) {
        //安装下载好的文件
        ApkInstaller.installApk(getApplicationContext(), file);
    }

}
