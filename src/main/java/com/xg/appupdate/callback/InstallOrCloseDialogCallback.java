/*
 * Serves as the callback of the follow-up dialog that InstallDialogCallback opens, and has no
 * fields. Confirm expects data to be the APK File and casts it directly; cancel sends CLOSE_APP
 * only to receivers in this package.
 */
package com.xg.appupdate.callback;

import android.content.Context;
import android.content.Intent;

import com.xg.appupdate.util.ApkInstaller;

import java.io.File;
import java.io.Serializable;

/**
 * Both buttons end the flow: confirm installs the APK File in data, cancel broadcasts CLOSE_APP.
 */
public class InstallOrCloseDialogCallback implements DialogCallbackHandler, Serializable {
    @Override
    public void onConfirm(Context context, Serializable data) {
        // 安装升级app
        ApkInstaller.installApk(context, (File) data);
    }

    @Override
    public void onCancel(Context context, Serializable data) {
        // 关闭app
        context.sendBroadcast(new Intent("CLOSE_APP").setPackage(context.getPackageName()));
    }
}
