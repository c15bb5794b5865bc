/*
 * Runnable that sets the loading dialog's message and shows it; showDialog checks for a dialog and
 * a live activity before posting it.
 */
package com.kakao.activity;

import android.annotation.TargetApi;
import android.os.Build;

class ShowDialogTask implements Runnable {
    final BaseNewActivity activity;
    final String msg;

    ShowDialogTask(BaseNewActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void run() {
        // A null message is shown as empty text.
        activity.mBuilder.setMessage(msg == null ? "" : msg).show();
    }
}
