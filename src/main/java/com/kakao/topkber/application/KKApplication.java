/*
 * Application entry point: it runs the base Easemob setup first, registers itself as the chat-out
 * listener, then starts the Baidu map SDK, the common helpers, the logger and GrowingIO. When
 * ChatOut is called and the log_tag preference is true, it ends the local session, shows an
 * "account signed in elsewhere" toast and opens the existing-user login screen.
 */
package com.kakao.topkber.application;

import android.content.Intent;

import com.baidu.mapapi.SDKInitializer;
import com.easemob.chatuidemo.ChatOutListener;
import com.easemob.chatuidemo.EasemobApplication;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.kakao.common.input.CommonInitializer;
import com.kakao.topkber.activity.LoginExistingUserActivity;
import com.kakao.topkber.utils.UserSessionUtils;
import com.kakao.util.PrefsStore;
import com.kakao.util.ToastUtils;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

public class KKApplication extends EasemobApplication implements
		ChatOutListener {

	@Override
	public void onCreate() {
		super.onCreate();
		hxSDKHelper.setChatOutListener(this);

		SDKInitializer.initialize(this);
		CommonInitializer.getInstance().init(this);
		// 关闭log
		Logger.init().logLevel(LogLevel.NONE);

		//接入growingIO
		GrowingIO.startWithConfiguration(KKApplication.this, new Configuration("YOUR_GROWINGIO_PROJECT_ID").setURLScheme("growing.YOUR_GROWINGIO_URL_SCHEME").useID().setChannel("通用市场").trackAllFragments());
	}

	@Override
	public void ChatOut() {
		// Only acts when the stored log_tag flag is true; otherwise the call is ignored.
		if (PrefsStore.getInstance().getBoolean("log_tag", false)) {
			UserSessionUtils.logout(this);
			Intent intent = new Intent();
			// NEW_TASK is needed because the activity is started from the Application context, not
			// an Activity; CLEAR_TOP removes screens above an existing login activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				intent.setClass(this, LoginExistingUserActivity.class);
				ToastUtils.show("您的账号已经在其他地方登录！");
				this.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Logger.e("登出", new Object[0]);
		}

	}
}
