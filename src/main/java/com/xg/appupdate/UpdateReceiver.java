/*
 * Maps the two actions MyUpdateService registers onto service steps: UPDATE_NOW posts
 * MSG_SERVICE_INIT to the service handler and UPDATE_DELAY stops the service, while other actions
 * are ignored.
 */
package com.xg.appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xg.appupdate.service.UpdateService;

class UpdateReceiver extends BroadcastReceiver {
    final MyUpdateService service;

    UpdateReceiver(MyUpdateService updateService) {
        this.service = updateService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("UPDATE_NOW".equals(intent.getAction())) {
            service.handler.sendEmptyMessage(UpdateService.MSG_SERVICE_INIT);
        } else if ("UPDATE_DELAY".equals(intent.getAction())) {
            service.stopSelf();
        }
    }
}
