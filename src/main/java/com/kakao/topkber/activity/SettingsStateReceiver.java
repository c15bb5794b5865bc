/*
 * Whenever a broadcast arrives, marks the settings screen as having an update and shows the
 * update-available text.
 */
package com.kakao.topkber.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kakao.topkber.R;

class SettingsStateReceiver extends BroadcastReceiver {
    final SettingsActivity activity;

    SettingsStateReceiver(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are not read; the broadcast's arrival alone sets the flag.
        this.activity.updateAvailable = true;
        this.activity.updateStatusText.setText(R.string.update_available);
    }
}
