/*
 * On confirm, sends CLOSE_APP, restricted by setPackage to receivers inside this app; what closing
 * means is left to whoever receives it. It is Serializable so it can travel inside the dialog
 * request.
 */
package com.xg.appupdate.callback;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Confirm broadcasts CLOSE_APP; cancel does nothing, so dismissing just closes the dialog.
 */
public class CloseAppDialogCallback implements DialogCallbackHandler, Serializable {
    @Override
    public void onConfirm(Context context, Serializable data) {
        // 关闭app
        context.sendBroadcast(new Intent("CLOSE_APP").setPackage(context.getPackageName()));
    }

    @Override
    public void onCancel(Context context, Serializable data) {
    }
}
