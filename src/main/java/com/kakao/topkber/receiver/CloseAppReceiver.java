/*
 * Ends the user session on every broadcast it receives, ignoring the intent's action and extras.
 */
package com.kakao.topkber.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kakao.topkber.utils.UserSessionUtils;

public class CloseAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        UserSessionUtils.logout(context);
    }
    
}
