/*
 * Receives JPush broadcasts and logs each one with all its extras, but acts on only two actions.
 * Before dispatching, it parses the EXTRA_EXTRA JSON for a push type and a message. When a
 * notification arrives with type "1", it resets the user service and posts a BaseResponse on the
 * default EventBus, with status 12 and the message as data. When a notification is opened, it
 * starts NoticeActivity in a new, cleared task. Registration, custom-message, rich-push and
 * connection-change actions only produce log lines here.
 */
package com.kakao.topkber.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.kakao.response.BaseResponse;
import com.kakao.topkber.activity.NoticeActivity;
import com.kakao.topkber.utils.UserManager;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * JSON keys read from the EXTRA_EXTRA payload of every broadcast.
     */
    private static final String TYPE = "pushType";
    private static final String MESSAGE = "pushMessage";
    /**
     * Compared as a string against the parsed pushType in the notification-received branch.
     */
    private static final String BREAK_BROKER = "1";
    /**
     * Stored on each onReceive so the notification-opened branch can start an activity from it.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle bundle = intent.getExtras();
        Logger.d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle), new Object[0]);
        String msg = bundle.getString(JPushInterface.EXTRA_EXTRA);
        //当msg不为空时获取到分类的类型
        String type = null;
        String reMsg = null;
        // A null EXTRA_EXTRA skips parsing and leaves both type and reMsg null for every branch
        // below.
        if (msg != null) {
            try {
                JSONObject object = new JSONObject(msg);
                // getString throws when a key is missing. If pushType is present but pushMessage
                // is not, type stays set and reMsg stays null; the exception is only printed.
                type = object.getString(TYPE);
                reMsg = object.getString(MESSAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Logger.d("[MyReceiver] 接收Registration Id : " + regId, new Object[0]);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.d("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE), new Object[0]);
            handleCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.d("[MyReceiver] 接收到推送下来的通知", new Object[0]);
            Logger.d("[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID), new Object[0]);
            // With no parsed type nothing more happens, and any type other than "1" falls through
            // the switch untouched.
            if (type != null)
            switch (type) {
                case BREAK_BROKER:
                    UserManager.getInstance().resetService();
                    BaseResponse response = new BaseResponse();
                    // Status 12 marks this event for EventBus receivers; its data is the push
                    // message, which may be null.
                    response.setStatus(12);
                    response.setData(reMsg);
                    EventBus.getDefault().post(response);
                    break;
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.d("[MyReceiver] 用户点击打开了通知", new Object[0]);
            Intent mintent = new Intent();
            // NEW_TASK is needed because a receiver's context is not an Activity. CLEAR_TOP
            // removes any activities above an existing NoticeActivity in that task.
            mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                mintent.setClass(this.context, NoticeActivity.class);
                this.context.startActivity(mintent);
            } catch (Exception s) {
                s.printStackTrace();
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logger.d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA), new Object[0]);

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false, so a broadcast without this extra logs as disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger.d("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Logger.d("[MyReceiver] Unhandled intent - " + intent.getAction(), new Object[0]);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Only the notification id and the connection flag are read with their real types. Every
        // other key goes through getString, which returns null for a value that is not a String,
        // so such extras log as null.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void handleCustomMessage(Context context, Bundle bundle) {
    }
}
