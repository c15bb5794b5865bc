/*
 * Application entry point that, on creation, publishes itself through static fields and
 * initializes the shared chat SDK helper; the user-name and logout methods delegate to that
 * helper.
 */
package com.easemob.chatuidemo;

import android.content.Context;

import com.easemob.EMCallBack;
import com.kakao.application.App;

public class EasemobApplication extends App {

	public static Context applicationContext;
	private static EasemobApplication instance;
	public static String currentUserNick = "";
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
	public final String PREF_USERNAME = "username";

	@Override
	public void onCreate() {
		super.onCreate();
		// Both statics stay null until onCreate runs, so nothing may read them before the
		// application is created.
		applicationContext = this;
		instance = this;
		hxSDKHelper.onInit(applicationContext);
	}
	
	public static EasemobApplication getInstance(){
		return instance;
	}
	
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
		
	}
	
	public void logout(final EMCallBack emCallBack) {
		hxSDKHelper.logout(emCallBack);
	}
}
