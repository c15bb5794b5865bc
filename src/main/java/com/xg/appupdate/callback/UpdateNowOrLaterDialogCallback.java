/*
 * Turns the two dialog buttons into broadcasts with no extras, UPDATE_NOW or UPDATE_DELAY. The
 * callback keeps no record of the choice; the receivers of those broadcasts decide what happens
 * next.
 */
package com.xg.appupdate.callback;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Only broadcasts UPDATE_NOW on confirm or UPDATE_DELAY on cancel; the data argument is ignored.
 */
public class UpdateNowOrLaterDialogCallback implements DialogCallbackHandler, Serializable {

    private int type;

    public UpdateNowOrLaterDialogCallback(int type) {
        this.type = type;
    }

    @Override
    public void onConfirm(Context context, Serializable data) {
        // 立即升级
        context.sendBroadcast(new Intent("UPDATE_NOW"));
    }

    @Override
    public void onCancel(Context context, Serializable data) {
        // 稍后升级
        context.sendBroadcast(new Intent("UPDATE_DELAY"));
    }
}
