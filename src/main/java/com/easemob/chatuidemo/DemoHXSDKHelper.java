/*
 * Extends the SDK helper with two hooks. initListener adds an event listener that passes new
 * messages to the notifier only while the activity list is empty. onConnectionConflict forwards to
 * whichever listener was set last. Chat screens keep that list current with pushActivity and
 * popActivity. All three list methods lock the helper instance, so the event callback's read never
 * overlaps the screens' updates.
 */
package com.easemob.chatuidemo;

import android.app.Activity;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的环信帮助类：记录前台的聊天相关界面，新消息在没有这些界面时进通知栏；
 * 账号在其他设备登录时通知 ChatOutListener
 */
public class DemoHXSDKHelper extends HXSDKHelper {

	/**
	 * Null until it is set; a conflict that happens before then is dropped.
	 */
	private ChatOutListener chatOutListener;

	/**
	 * 在 onResume 和 onStop 之间的界面（pushActivity / popActivity）
	 */
	private final List<Activity> activityList = new ArrayList<Activity>();

	public void setChatOutListener(ChatOutListener listener) {
		chatOutListener = listener;
	}

	@Override
	protected void initListener() {
		super.initListener();
		EMChatManager.getInstance().registerEventListener(new EMEventListener() {

			@Override
			public void onEvent(EMNotifierEvent event) {
				// 有界面在前台时由界面自己显示，不发通知
				if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage && !hasForegroundActivity()) {
					getNotifier().onNewMsg((EMMessage) event.getData());
				}
			}
		}, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
	}

	/**
	 * 账号在其他地方登录，服务器断开了本机的连接
	 */
	@Override
	protected void onConnectionConflict() {
		if (chatOutListener != null) {
			chatOutListener.ChatOut();
		}
	}

	public synchronized void pushActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			// An activity already in the list is not added again, so one popActivity always clears
			// it.
			activityList.add(0, activity);
		}
	}

	public synchronized void popActivity(Activity activity) {
		activityList.remove(activity);
	}

	private synchronized boolean hasForegroundActivity() {
		return !activityList.isEmpty();
	}
}
