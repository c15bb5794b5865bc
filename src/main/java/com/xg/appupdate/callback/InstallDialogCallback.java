/*
 * Holds the actions for an install prompt. Confirm passes the File in data to
 * ApkInstaller.installApk. Cancel, for type 9 only, opens a follow-up KakaoDialogActivity whose
 * InstallOrCloseDialogCallback receives the same data. The type set at construction is the only
 * state, and it decides only what cancel does.
 */
package com.xg.appupdate.callback;

import android.content.Context;

import com.xg.appupdate.util.ApkInstaller;
import com.xg.appupdate.bean.DialogRequestBean;
import com.xg.appupdate.dialog.KakaoDialogActivity;

import java.io.File;
import java.io.Serializable;

/**
 * Serializable so it can travel in DialogRequestBean through the dialog's Intent extra.
 */
public class InstallDialogCallback implements DialogCallbackHandler, Serializable {

    /**
     * Compared only against 9, in onCancel.
     */
    private int type;

    public InstallDialogCallback(int type) {
        this.type = type;
    }

    /**
     * data must be a java.io.File, or the cast throws ClassCastException.
     */
    @Override
    public void onConfirm(Context context, Serializable data) {
        // 安装app
        ApkInstaller.installApk(context, (File) data);
    }

    @Override
    public void onCancel(Context context, Serializable data) {
        // Only type 9 handles cancel, reopening a no-title dialog with the same APK File as data.
        if (type == 9) {
            DialogRequestBean requestBean = new DialogRequestBean();
            requestBean.message = "您的APP版本过低，请升级后使用，谢谢！";
            requestBean.leftText = "关闭APP";
            requestBean.rightText = "马上升级";
            requestBean.cancelable = true;
            requestBean.cancelOnTouchOutside = false;
            requestBean.data = data;
            // Confirm installs, cancel broadcasts CLOSE_APP.
            requestBean.callback = new InstallOrCloseDialogCallback();

            // Passing the same data on keeps the APK file reachable from the follow-up dialog's
            // confirm.
            KakaoDialogActivity.start(context, requestBean);
        }
    }


}
