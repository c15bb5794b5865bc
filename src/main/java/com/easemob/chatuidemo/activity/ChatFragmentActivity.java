/*
 * Opens a chat with the Easemob account passed as the userId extra, hosting a ChatFragment built
 * from the signed-in user's account and that id. A chatLog extra switches to a read-only log view:
 * onResume disables input, and both back paths simply close instead of returning to HomeActivity.
 * In live chat a title button reveals a switch-broker panel whose change button starts
 * ChangeBrokerActivity for a result, and a successful result closes the chat.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.fragment.ChatFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.input.KeyboardUtils;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.BaseActivity;
import com.kakao.topkber.activity.ChangeBrokerActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.utils.ChaterDbUtils;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.StringUtils;
import com.kakao.widget.IntervalButton;

/**
 * 显示具体的聊天界面，处理传入的ID
 */
public class ChatFragmentActivity extends BaseActivity {

	public static final String CHAT_TO_USER_ID = "userId";
	public static final String CHAT_JUST_CHAT_LOG = "chatLog";
	private String mToUserId;
	private String mOwnUserId;
	/**
	 * True only when opened with chatLog set; it defaults to false for a normal live chat.
	 */
	boolean mIsJustLookChatLog = false;
	private HeadTitle mTitle;
	public static final int CHANGE_BROKER_REQUEST = 1;
	LinearLayout ll_change_broker;
	private LinearLayout ll_btn_change;
	private IntervalButton btn_cancel;
	public Fragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);

		mOwnUserId = UserManager.getInstance().getUserInfo().getUserEMAccount();
		mToUserId = getIntent().getStringExtra(CHAT_TO_USER_ID);
		mIsJustLookChatLog = getIntent().getBooleanExtra(CHAT_JUST_CHAT_LOG, false);
		FragmentManager fm = getSupportFragmentManager();
		// When the activity is recreated, the FragmentManager has already restored the fragment
		// into the container, so a new one is created and added only when none is found, avoiding
		// two chat fragments.
		fragment = fm.findFragmentById(R.id.container);

		if (fragment == null) {
			fragment = createFragment();
			fm.beginTransaction().add(R.id.container, fragment).commit();
		}
		mTitle = (HeadTitle) findViewById(R.id.title);
		mTitle.setBackBtnBg(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				// Same split as onBackPressed: the log view just closes, while live chat first
				// starts HomeActivity so the user lands there.
				if (mIsJustLookChatLog) {
					finish();
				} else {
					ActivityNavigator.getInstance().startActivity(ChatFragmentActivity.this, HomeActivity.class);
					finish();
				}
			}
		});
		ll_change_broker = (LinearLayout) findViewById(R.id.ll_change_broker);
		ll_btn_change = (LinearLayout) findViewById(R.id.ll_btn_change);
		btn_cancel = (IntervalButton) findViewById(R.id.btn_cancel);
		ll_change_broker.setOnClickListener(this);
		ll_btn_change.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		// The title comes from the local chatter record for that id; with no id the title is left
		// unchanged.
		if (!StringUtils.isEmpty(mToUserId)) {
			mTitle.setTitleTvString(ChaterDbUtils.getChaterByHxId(mToUserId).getName());
		}
		// Switching broker is offered only in live chat; the button hides the soft keyboard and
		// then shows the switch-broker panel.
		if (!mIsJustLookChatLog) {
			mTitle.setRightButton(R.drawable.img_change_broker, new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					KeyboardUtils.hideSoftInput(ChatFragmentActivity.this);
					ll_change_broker.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	public static void startChat(Activity from, String id) {
		Intent intent = new Intent(from, ChatFragmentActivity.class);
		intent.putExtra(CHAT_TO_USER_ID, id);
		ActivityNavigator.getInstance().startActivity(from, intent);
	}

	/**
	 * isConfig is stored as the chatLog flag, so true opens the read-only log view; the
	 * two-argument overload leaves it false.
	 */
	public static void startChat(Activity from, String id, boolean isConfig) {
		Intent intent = new Intent(from, ChatFragmentActivity.class);
		intent.putExtra(CHAT_TO_USER_ID, id);
		intent.putExtra(CHAT_JUST_CHAT_LOG, isConfig);
		ActivityNavigator.getInstance().startActivity(from, intent);
	}

	protected Fragment createFragment() {
		return ChatFragment.newInstance(mOwnUserId, mToUserId);
	}

	@Override
	protected void loadViewLayout() {

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onReceive(BaseResponse response) {

	}

	@Override
	public void onResponse(BaseResponse response) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * Pairs with the pushActivity call made in onResume.
	 */
	@Override
	public void onStop() {
		((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).popActivity(this);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume clears pending notifications and marks every conversation read, not just
		// this one, before registering the activity with the helper.
		HXSDKHelper.getInstance().getNotifier().reset();
		EMChatManager.getInstance().markAllConversationsAsRead();
		((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).pushActivity(this);
		// Re-applied on every resume; this relies on fragment having been set in onCreate.
		if (mIsJustLookChatLog) {
			((ChatFragment) fragment).setChatInputStatus(false);
			((ChatFragment) fragment).setJustLookLogFlag(true);	
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The panel background, the cancel button and any other view only dismiss the panel; the
		// change button also starts ChangeBrokerActivity with request code CHANGE_BROKER_REQUEST.
		switch (v.getId()) {
		case R.id.ll_change_broker:
			break;
		case R.id.ll_btn_change:
			Intent intent = new Intent(ChatFragmentActivity.this, ChangeBrokerActivity.class);
            ActivityNavigator.getInstance().startActivityForResult(ChatFragmentActivity.this, intent,CHANGE_BROKER_REQUEST);
			break;
		default:
			break;
		}
		ll_change_broker.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful broker change closes the chat; a cancelled one leaves it open.
		if (resultCode == RESULT_OK && requestCode == CHANGE_BROKER_REQUEST) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (mIsJustLookChatLog) {
			super.onBackPressed();
		} else {
			ActivityNavigator.getInstance().startActivity(ChatFragmentActivity.this, HomeActivity.class);
			super.onBackPressed();
		}
	}
}
