/*
 * Opens the base chat screen with the matched broker's chat id written into its intent, replacing
 * any target the caller passed; a matched broker must exist.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;

import com.kakao.topkber.utils.UserManager;

/**
 * 与当前匹配的管家聊天；需求详情页的“聊天”按钮不带聊天对象打开它
 */
public class ChatActivity extends ChatFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ChatFragmentActivity.onCreate 从 intent 读聊天对象，所以先放进去
		getIntent().putExtra(CHAT_TO_USER_ID, UserManager.getInstance().getMatchedBroker().getBrokerEasemob());
		super.onCreate(savedInstanceState);
	}
}
