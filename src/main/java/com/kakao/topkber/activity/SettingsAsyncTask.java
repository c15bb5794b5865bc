/*
 * Drives two handler messages on the settings screen: one sent at once before the task runs,
 * another three seconds after it completes.
 */
package com.kakao.topkber.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.kakao.topkber.R;

class SettingsAsyncTask extends AsyncTask<Void, Void, Void> {

    final SettingsActivity activity;

    SettingsAsyncTask(final SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(final Void aVoid) {
        this.sendDelayedMessage(aVoid);
    }

    protected void sendDelayedMessage(final Void aVoid) {
        Message msg = new Message();
        msg.what = 2;

        // what 2 is sent 3000 ms after onPostExecute, on the activity's handler.
        activity.handler.sendMessageDelayed(msg, 3000L);
    }

    @Override
    protected void onPreExecute() {
        Message msg = new Message();
        msg.what = 1;
        // arg1 carries the login_out_ing string resource id for the handler, under what 1.
        msg.arg1 = R.string.login_out_ing;

        activity.handler.sendMessage(msg);
    }
}
