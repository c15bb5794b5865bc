// Stand-in for com.easemob.applib.controller.HXSDKHelper of the Easemob chat demo "applib" module
// (shipped with the Easemob chat SDK, not served): the base of the app's chat helper. It starts the
// SDK, keeps the chat user id (HX id), holds the new-message notifier, logs out, and hands a
// "logged in on another device" disconnection to onConnectionConflict().
package com.easemob.applib.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.applib.model.HXNotifier;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

public abstract class HXSDKHelper {

    private static final String PREFS = "hxsdk_helper";
    private static final String KEY_HX_ID = "hx_id";

    private static HXSDKHelper me;

    protected HXNotifier notifier;
    private SharedPreferences prefs;

    public HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    /** Starts the chat SDK for the application; called once from Application.onCreate. */
    public synchronized boolean onInit(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        EMChat.getInstance().init(context);
        notifier = new HXNotifier().init(context);
        initListener();
        return true;
    }

    protected void initListener() {
        EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                // only the conflict needs the app's attention
            }

            @Override
            public void onDisconnected(int error) {
                if (error == EMError.CONNECTION_CONFLICT) {
                    onConnectionConflict();
                }
            }
        });
    }

    /** The account logged in on another device and this connection was closed. */
    protected abstract void onConnectionConflict();

    public HXNotifier getNotifier() {
        return notifier;
    }

    public boolean isLogined() {
        return EMChat.getInstance().isLoggedIn();
    }

    public String getHXId() {
        return prefs.getString(KEY_HX_ID, null);
    }

    public void setHXId(String hxId) {
        prefs.edit().putString(KEY_HX_ID, hxId).apply();
    }

    /** Logs the chat user out; the HX id stays saved. */
    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout(callback);
    }
}
