/*
 * Runs a waiting screen that shows a chat with a robot while a broker match is sought, then
 * switches the same chat to the matched broker. onCreate starts a one-second clock whose ticks
 * fetch robot messages, then building recommendations, then start a match attempt every fifth tick
 * once the robot messages have finished. Network results return through onResponse, keyed by the
 * request code each request method passes to ApiRequest, and match state updates arrive through
 * onReceive. Shared flags such as brokerStopFound, findBroker and exitByUser decide whether the
 * clock keeps running, which title and hint are shown, and whether onDestroy stores the chat.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.fragment.ChatFragment;
import com.easemob.chatuidemo.utils.CommonMessageHelper;
import com.easemob.chatuidemo.utils.MessageGen;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.PrefsStore;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;
import com.kakao.bean.KResponseResult;
import com.kakao.common.input.KeyboardUtils;
import com.kakao.common.widget.DialogClickListener;
import com.kakao.common.widget.MessageDialog;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.BaseActivity;
import com.kakao.topkber.activity.ChangeBrokerActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.model.bean.BrokerDetails;
import com.kakao.topkber.model.bean.ChatBuild;
import com.kakao.topkber.model.bean.Chater;
import com.kakao.topkber.model.bean.InfoList;
import com.kakao.topkber.model.bean.MatchBroker;
import com.kakao.topkber.model.bean.NewHouseInfo;
import com.kakao.topkber.model.bean.NewUserInfo;
import com.kakao.topkber.model.easemobmodel.HouseInfo;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.service.FindBrokerService;
import com.kakao.topkber.utils.FindBrokerUtils.FindPreferenceStoreHelper;
import com.kakao.topkber.utils.FindBrokerUtils.FindPreferenceStoreHelper.FindPreference;
import com.kakao.topkber.utils.ChaterDbUtils;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.topkber.view.dialog.OverallDialog;
import com.kakao.widget.IntervalButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class LoadingChatActivity extends BaseActivity {

	/**
	 * Intent extra key set by startLoading; nothing in this class reads it back.
	 */
	public static final String IS_RECOVERY = "is_recovery";

	/**
	 * Set in onCreate before the fragment is built, because createFragment passes it to the chat.
	 */
	private String mOwnUserId;

	/**
	 * Starts as the robot id and is replaced with the broker's chat id in onFoundBroker; onDestroy
	 * uses it as the sender of received messages.
	 */
	private String mToUserId;

	// 机器人环信id
	public static final String KBER_ROBOT = "topsTechRobot";

	// 机器人头像地址
	public static final String KBER_ROBOT_HEAD_IMAGE = "http://top-image.oss-cn-hangzhou.aliyuncs.com/kber/prod/robot.jpg";

	private HeadTitle mTitle;

	private ImageView iv_find_funnel;

	private LinearLayout ll_find_hint;

	private AnimationDrawable mAnimationDrawable = null;

	public Fragment fragment;

	/**
	 * True once a broker is found; updateLoadingChatView uses it to choose between the waiting and
	 * the chatting layout.
	 */
	private boolean findBroker = false;

	public static final String IS_FINDING_BROKER = "isFindingBroker";

	private static final int LOADING_CLOCK_MESSAGE = 1;

	// 每秒轮训一次
	private static final int LOADING_CLOCK_TIME = 1000;

	// 每5000毫秒触发一次匹配
	private static final int LOADING_CLOCK_MATCH = 5000;

	/**
	 * Read only in onDestroy: when true together with findBroker, the chat is rewritten and
	 * stored; paths that finish without keeping the chat set it to false.
	 */
	boolean exitByUser = false;
	/**
	 * Once true, handleMessage stops rescheduling the clock, so no further robot steps or match
	 * attempts run.
	 */
	boolean brokerStopFound = false;

	/**
	 * Milliseconds elapsed on the clock, raised by LOADING_CLOCK_TIME per tick; a match starts
	 * when it is a multiple of LOADING_CLOCK_MATCH, e.g. at 5000 and 10000.
	 */
	private int count = 0;

	private IntervalButton btn_cancel;
	/**
	 * Step counter for the clock: values 1 to 3 fetch robot messages of that type, 4 fetches
	 * recommended buildings, and at 5 the steps stop.
	 */
	private int robotType = 1;

	private List<ChatBuild> mChatBuilds = new ArrayList<>();

	private List<NewHouseInfo> mBuildsList = new ArrayList<>();

	private int buildOffset = 0;

	private int recommendOffset = 0;

	/**
	 * Guard so that one 50002 event at a time schedules building messages; it is set back to true
	 * after the second scheduled send.
	 */
	boolean userWantComplete = true;

	private BrokerDetails mFindBrokerDetails;

	private boolean haveSwitchChat = false;

	/**
	 * Gates the match attempts in handleMessage; set by handleRecommendBuilds after the
	 * recommendations are sent, or at once if there are none.
	 */
	boolean robotMessageComplete = false;

	LinearLayout ll_change_broker;
	private LinearLayout ll_btn_change;

	/**
	 * 开启loading，查询中
	 * 
	 * @param activity
	 * @param isRecovery
	 *            是否是找回已有的匹配
	 */
	public static void startLoading(Activity activity, boolean isRecovery) {
		// Builds an explicit intent to this activity with the recovery flag as an extra.
		Intent intent = new Intent(activity, LoadingChatActivity.class);
		intent.putExtra(IS_RECOVERY, isRecovery);
		activity.startActivity(intent);
	}

	@Override
	protected void loadViewLayout() {
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading_chat);
		// The current user's chat account is the owner side of the conversation.
		mOwnUserId = UserManager.getInstance().getUserInfo().getUserEMAccount();
		mToUserId = KBER_ROBOT;

		// Runs before the fragment is created so the robot conversation is cleared and its contact
		// record exists when the chat opens.
		initRobotChatInfo();

		// 初始化化chatFragment
		FragmentManager manager = getSupportFragmentManager();
		// After a recreation the fragment manager may already hold the chat fragment; reusing it
		// avoids adding a second one to the same container.
		fragment = manager.findFragmentById(R.id.fl_loading_chat);
		if (fragment == null) {
			fragment = createFragment();
			manager.beginTransaction()
					.add(R.id.fl_loading_chat, fragment)
					.commit();
		}

		mTitle = (HeadTitle) findViewById(R.id.loading_title);
		
		ll_change_broker = (LinearLayout) findViewById(R.id.lay_change);
		ll_btn_change = (LinearLayout) findViewById(R.id.ll_btn_change);
		
		btn_cancel = (IntervalButton) findViewById(R.id.btn_cancel);
		ll_find_hint = (LinearLayout) findViewById(R.id.ll_find_hint);
		iv_find_funnel = (ImageView) findViewById(R.id.iv_find_funnel);
		// The funnel animation is started or stopped by updateLoadingChatView depending on whether
		// a broker has been found.
		mAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_funnel_anim);
		iv_find_funnel.setImageDrawable(mAnimationDrawable);
		
		ll_change_broker.setOnClickListener(this);
		ll_btn_change.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		// House list fetch runs once at start so the random building messages have data when a
		// 50002 event arrives.
		getBuildsList();
		// Starts the one-second clock that drives the robot steps and match attempts.
		sendLoadingClockMessage();
	}

	private void initRobotChatInfo() {
		// 初始化机器人对话数据
		try {
			// Deleting the old robot conversation gives each visit an empty robot chat; exceptions
			// here are swallowed so the screen still opens.
			EMChatManager.getInstance().deleteConversation(KBER_ROBOT);
			Chater chater = new Chater(KBER_ROBOT);
			chater.setHxId(KBER_ROBOT);
			chater.setName(KBER_ROBOT);
			chater.setKid("0");
			chater.setPhone("0");
			chater.setPic(KBER_ROBOT_HEAD_IMAGE);
			// Stores a contact record for the robot with its id as name and the fixed head image,
			// placeholders "0" for the other fields.
			ChaterDbUtils.saveChater(chater);
		}catch (Exception ignore) {
			
		}
	}
	
	/**
	 * Schedules the next clock tick one second ahead; each tick schedules the following one only
	 * while the search is running.
	 */
	private void sendLoadingClockMessage() {
		Message message = new Message();
		message.what = LOADING_CLOCK_MESSAGE;
		handler.sendMessageDelayed(message, LOADING_CLOCK_TIME);
	}

	@Override
	public boolean handleMessage(Message message) {

		// A tick traced: on the fifth tick count is 5000, robotType is already 5 so no fetch runs,
		// and if robotMessageComplete is true a match attempt starts.
		if (message.what == LOADING_CLOCK_MESSAGE) {
			if (!brokerStopFound) {
				count += LOADING_CLOCK_TIME;

				if (robotType < 4) {
					getRobotMessage(robotType);
					robotType++;
				} else if (robotType == 4)  {
					getChatBuilds();
					robotType++;
				}

				if (count % LOADING_CLOCK_MATCH == 0 && robotMessageComplete) {
					FindBrokerService.startMatch(this, false);
				}

				sendLoadingClockMessage();
			}

		}
		// Returning false leaves the message unconsumed by this callback.
		return false;
	}

	/**
	 * Syncs the fragment input state, the title bar and the bottom hint with findBroker; called
	 * from onResume and after a broker is found.
	 */
	private void updateLoadingChatView() {
		// 通知fragment
		if (fragment != null) {
			((ChatFragment) fragment).setChatInputStatus(findBroker);
		}

		// 匹配到一个管家时，变更title和底部显示内容
		if (findBroker) {
			// In the found state, back opens the home screen and marks the exit as user-driven so
			// onDestroy stores the broker chat.
			mTitle.setBackBtnBg(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					ActivityNavigator.getInstance().startActivity(LoadingChatActivity.this, HomeActivity.class);

					// 关闭搜索页
					exitByUser = true;
					LoadingChatActivity.this.finish();
				}
			});

			mTitle.clearRightButton();
			// The right button reveals the change-broker panel, hiding the keyboard first so the
			// panel is not covered.
			mTitle.setRightButton(R.drawable.contact_more_button, new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					KeyboardUtils.hideSoftInput(LoadingChatActivity.this);
					ll_change_broker.setVisibility(View.VISIBLE);
				}
			});
		} else {
			// While waiting there is no back button; the right "cancel" text opens the same
			// confirmation dialog as the system back key.
			mTitle.setBackBtnBg(false);
			mTitle.setTitleTvString("等待管家应答");
			mTitle.setRightTextButton("取消", Color.argb(255, 102, 102, 102), new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					showCancelDialog();
				}
			});
		}

		// 匹配到一个管家时，隐藏底部显示内容
		if (findBroker) {
			// The waiting hint and funnel animation run only while no broker has been found.
			ll_find_hint.setVisibility(View.GONE);
			mAnimationDrawable.stop();
		} else {
			ll_find_hint.setVisibility(View.VISIBLE);
			mAnimationDrawable.start();
		}

	}

	protected Fragment createFragment() {
		// Opens the chat between the owner and whatever mToUserId holds at creation, which is the
		// robot id set in onCreate.
		return ChatFragment.newInstance(mOwnUserId, mToUserId);
	}

	/**
	 * Drops the robot conversation, points the existing fragment at the broker, and sets the title
	 * to the broker's stored name when a record exists; any exception is swallowed.
	 */
	private void switchChat(String userId) {
		try {
			// remove robot conversation
			EMChatManager.getInstance().deleteConversation(KBER_ROBOT);

			((ChatFragment) fragment).switchChatToOtherUser(userId, true);

			Chater chater = ChaterDbUtils.getChaterByHxId(userId);
			if (chater != null) {
				mTitle.setTitleTvString(chater.getName());
			}
		}catch (Exception ignore) {
			
		}
		
	}

	/**
	 * 发送第一条聊天消息
	 *
	 */
	private void sendFirstChatMessage() {
		// Needs the matched broker already saved in UserManager, which both callers of
		// onFoundBroker arrange beforehand.
		String ownerHxId = UserManager.getInstance().getUserInfo().getUserEMAccount();
		String brokerHxId = UserManager.getInstance().getMatchedBroker().getBrokerEasemob();
		FindPreference mFindPreference = FindPreferenceStoreHelper.loadPreference();
		// A house card is sent only when the stored find preference is of the type checked here
		// and carries house info with a non-empty house id; otherwise no first message is sent.
		if (mFindPreference.getVersion() == FindPreferenceStoreHelper.FIND_TYPE_BGY_XSBN
				&& mFindPreference.getHouseInfo() != null && !StringUtils.isEmpty(mFindPreference.getHouseInfo().getHouseId())) {
			CommonMessageHelper.sendKberHouseMessage(ownerHxId, brokerHxId, mFindPreference.getHouseInfo());
		}
	}

	/**
	 * Stores the broker on the saved user info and sets the service flag to 1, so later reads of
	 * the matched broker return it.
	 */
	public static void saveFindBroker(BrokerDetails matchBroker) {
		NewUserInfo userInfo = UserManager.getInstance().getUserInfo();
		userInfo.setUserMatchBroker(matchBroker);
		userInfo.setIsService(1);
		UserManager.getInstance().saveUserInfo(userInfo);
	}

	/**
	 * 显示找到的经纪人
	 * 
	 * @param brokerDetails
	 */
	private void onFoundBroker(BrokerDetails brokerDetails) {

		// Both a network result and a service update can report a found broker; this flag makes
		// the switch happen only once.
		if (!haveSwitchChat) { // only do one time

			// 发布找到管家的事件
			BaseResponse response = new BaseResponse();
			// Posts a status-2 response on the event bus so other subscribers learn a broker was
			// found.
			response.setStatus(2);
			EventBus.getDefault().post(response);

			// 首次发送消息给经纪人
			sendFirstChatMessage();

			mFindBrokerDetails = brokerDetails;
			mToUserId = mFindBrokerDetails.getBrokerEasemob();

			// Sets found state, stops the clock, and marks the exit as user-driven so the chat is
			// kept in onDestroy.
			findBroker = true;
			// 停止计时，不再发起新的匹配
			brokerStopFound = true;
			exitByUser = true;
			// 更新聊天界面
			updateLoadingChatView();
			// 切换到已分配的经纪人聊天
			switchChat(mToUserId);

			haveSwitchChat = true;
		}
	}

	@Override
	public void onResponse(BaseResponse response) {

		// Result of the match request sent by cancelMatchBroker: a broker in the data is saved and
		// shown, any other outcome closes the screen without keeping the chat.
		if (response.getStatus() == 2131558427) {
			KResponseResult<MatchBroker> result = (KResponseResult<MatchBroker>) response.getData();
			if(result.getCode() == 0){
				MatchBroker matchBroker = result.getData();
				if(null != matchBroker && null != matchBroker.getBroker()){
					LoadingChatActivity.saveFindBroker(matchBroker
							.getBroker());
					onFoundBroker(matchBroker.getBroker());
				} else {
					exitByUser = false;
					finish();
				}
			} else {
				exitByUser = false;
				finish();
			}
		} else if (response.getStatus() == 2131558472) {
			KResponseResult result = (KResponseResult) response.getData();
			if(result.getCode() != 0) {
				ToastUtils.show("获取消息失败");
			}
		} else if (response.getStatus() == 2131558447) {
			KResponseResult<InfoList<ChatBuild>> result = (KResponseResult<InfoList<ChatBuild>>) response.getData();
			if(result.getCode() == 0) {
				InfoList<ChatBuild> buildsInfoList = result.getData();
				if(buildsInfoList != null) {
					mChatBuilds = buildsInfoList.getList();

					// 推荐楼盘
					handleRecommendBuilds();
				}
			}
		} else if (response.getStatus() == 2131558458) {
			KResponseResult<InfoList<NewHouseInfo>> result = (KResponseResult<InfoList<NewHouseInfo>>) response.getData();
			if(result.getCode() == 0) {
				InfoList<NewHouseInfo> buildsInfoList = result.getData();
				if(buildsInfoList != null) {
					mBuildsList = buildsInfoList.getList();
				}
			}
		}
	}

	final void cancelMatchBroker() {
		Call call = ApiClient.getInstance().getKberApi().cancelMatch();
		new ApiRequest(call, 2131558427, this).execute();
	}

	/**
	 * 获取机器人消息内容
	 *
	 * @param msgType
	 *            消息类型
	 */
	private void getRobotMessage(int msgType) {
		Call call = ApiClient.getInstance().getKberApi().getRobotMessage(msgType);
		new ApiRequest(call, 2131558472, this).execute();
	}

	private void getChatBuilds() {
		Call call = ApiClient.getInstance().getKberApi().getChatBuilds();
		new ApiRequest(call, 2131558447, this).execute();
	}

	private void getBuildsList() {
		// Reads the selected city id, falling back to 112 when none is stored, and asks for the
		// house list with fixed arguments 1 and 20.
		int cityId = PrefsStore.getInstance().getInt("select_city_id_new", 112);
		Call call = ApiClient.getInstance().getKberApi().getNewHouseList(cityId, 1, 20);
		new ApiRequest(call, 2131558458, this).execute();
	}

	@Override
	public void onStop() {
		((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).popActivity(this);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets notifications and marks all conversations read each time the screen returns to
		// the foreground.
		HXSDKHelper.getInstance().getNotifier().reset();

		EMChatManager.getInstance().markAllConversationsAsRead();
		((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).pushActivity(this);

		updateLoadingChatView();
	}

	@Override
	public void onBackPressed() {
		// While still searching, back asks for confirmation instead of leaving.
		if (!findBroker && !brokerStopFound) {
			showCancelDialog();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Opens a one-button dialog activity; its event code 10002 is the status onReceive answers by
	 * finishing this screen.
	 */
	private void showPromptDialog(String rightText, String content) {
		Intent dialog = new Intent(this, OverallDialog.class);
		dialog.putExtra("right_text", rightText);
		dialog.putExtra("is_one", true);
		dialog.putExtra("message", content);
		dialog.putExtra("event_code", 10002);
		startActivity(dialog);
	}

	final void showCancelDialog() {
		MessageDialog dialog = new MessageDialog(this, "管家可能还在忙，再给他们一点时间吧", new DialogClickListener() {

			@Override
			public void onClick(Dialog dialog, boolean positive) {
				// Only the negative choice cancels: it stops the clock, clears the finding flag
				// and sends the cancel request, whose result is handled in onResponse.
				if (!positive) {
					brokerStopFound = true;
					// 设置状态为 已取消
					PrefsStore.getInstance().putBoolean("is_finding", false);
					// 取消匹配
					cancelMatchBroker();
				}
				dialog.dismiss();
			}
		});
		dialog.setButtonTexts("不等了", "再等等");
		dialog.show();
	}

	/**
	 * Both known codes clear the finding flag and stop the clock; other codes are ignored and the
	 * search continues.
	 */
	private void handleFindBrokerStateUpdate(int errorCode) {
		switch (errorCode) {
		case FindBrokerService.MATCH_BROKER_NOT_FIND:
			PrefsStore.getInstance().putBoolean("is_finding", false);
			brokerStopFound = true;
			showPromptDialog("我知道了", "很抱歉，未找到合适的经纪人! 换个条件再试试吧!");
			break;
		case FindBrokerService.MATCH_BROKER_HAVE_FIND:
			PrefsStore.getInstance().putBoolean("is_finding", false);
			brokerStopFound = true;
			// Uses the broker already stored in UserManager; if none is stored the screen stays in
			// the waiting state with the clock stopped.
			BrokerDetails brokerDetails = UserManager.getInstance().getMatchedBroker();
			if (brokerDetails != null) {
				onFoundBroker(brokerDetails);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Picks a random house from the list, e.g. index 0 to 4 for 5 entries, and removes it so it is
	 * not sent twice; an empty or null list sends nothing.
	 */
	final void sendUserWantBuilds() {
		if (mBuildsList == null || mBuildsList.size() == 0) {
			return;
		}

		// 普通用户发”新房“信息
		int size = mBuildsList.size();
		buildOffset = new Random().nextInt(size);
		HouseInfo houseInfo = new HouseInfo();
		NewHouseInfo newHouseInfo = mBuildsList.get(buildOffset);
		houseInfo.setHouseId(String.valueOf(newHouseInfo.getHouseId()));
		houseInfo.setHousePicture(newHouseInfo.getHouseImg());
		houseInfo.setHousePrice(newHouseInfo.getHousePrice());
		houseInfo.setHouseName(newHouseInfo.getHouseName());
		houseInfo.setHouseAreas(newHouseInfo.getHouseRegion());
		houseInfo.setSimpleDescribe(newHouseInfo.getHouseRegion());
		houseInfo.setHouseClass(HouseInfo.HOUSE_TYPE_NEW_HOUSE);
		mBuildsList.remove(buildOffset);
		// Inserts the house card as a received message in the current conversation.
		MessageGen.genReceivedHouseMessage(mOwnUserId, mToUserId, houseInfo);
	}

	/**
	 * Schedules two building messages at 500 ms and 1500 ms; the second re-arms userWantComplete
	 * so a later 50002 event can schedule more.
	 */
	private void handleUserWantBuilds() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				sendUserWantBuilds();
			}
		}, 500);

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				sendUserWantBuilds();
				userWantComplete = true;
			}
		}, 1500);
	}

	/**
	 * Sends the next recommended building; the offset wraps to 0 at the list size and sending
	 * stops once it reaches 3, e.g. with 5 items indices 0, 1 and 2 go out.
	 */
	final void sendRecommendBuilds() {
		if (mChatBuilds == null || mChatBuilds.size() == 0) {
			return;
		}

		if (recommendOffset == mChatBuilds.size()) {
			recommendOffset = 0;
		}

		if (recommendOffset == 3) {
			return;
		}

		// 发送"推荐楼盘"
		HouseInfo houseInfo = new HouseInfo();
		ChatBuild newHouseInfo = mChatBuilds.get(recommendOffset++);
		houseInfo.setHouseId(String.valueOf(newHouseInfo.getId()));
		houseInfo.setHousePicture(newHouseInfo.getLogo());
		houseInfo.setHousePrice(newHouseInfo.getWeixinAvgPrice() + "元/㎡");
		houseInfo.setHouseName(newHouseInfo.getName());
		houseInfo.setHouseAreas(newHouseInfo.getAreaName());
		houseInfo.setSimpleDescribe(newHouseInfo.getAddress());
		houseInfo.setHouseClass(HouseInfo.HOUSE_TYPE_NEW_HOUSE);
		MessageGen.genReceivedHouseMessage(mOwnUserId, mToUserId, houseInfo);

	}

	/**
	 * Schedules one send per item one second apart and sets robotMessageComplete at the time of
	 * the last one, e.g. 4 items give sends at 1, 2, 3 and 4 seconds and the flag at 4 seconds.
	 */
	private void handleRecommendBuilds() {
		if (mChatBuilds == null || mChatBuilds.size() == 0) {
			robotMessageComplete = true;
			return;
		}

		for (int i = 0; i < mChatBuilds.size(); i++) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					sendRecommendBuilds();
				}
			}, 1000 * (i + 1));
		}

		// 推送完成
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				robotMessageComplete = true;
			}
		}, 1000 * mChatBuilds.size());
	}

	@Override
	public void onReceive(BaseResponse response) {
		// Status 16 carries a match state code, 50002 triggers building messages unless a batch is
		// pending, and 10002 closes the screen.
		if (response.getStatus() == 16) {
			int errorCode = response.getErrorCode();
			Log.v("FindBrokerService", "state: " + errorCode);
			handleFindBrokerStateUpdate(errorCode);
		} else if (response.getStatus() == 50002) {
			if(userWantComplete) {
                handleUserWantBuilds();
                userWantComplete = false;
            }
		} else if(response.getStatus() == 10002) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A confirmed broker change closes this screen without storing the chat, since exitByUser
		// is set to false first.
		if (resultCode == RESULT_OK && requestCode == CHANGE_BROKER_REQUEST) {
			exitByUser = false;
			finish();
		}
	}

	public static final int CHANGE_BROKER_REQUEST = 1;

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Only the change button opens the change-broker screen; every click, including the panel
		// background, hides the panel afterwards.
		switch (v.getId()) {
		case R.id.ll_btn_change:
			Intent intent = new Intent(this, ChangeBrokerActivity.class);
			ActivityNavigator.getInstance().startActivityForResult(this, intent, CHANGE_BROKER_REQUEST);
			break;
		}

		ll_change_broker.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		/**
		 * 保存消息记录
		 */
		try {
			// The chat is rewritten and stored only when a broker was found and the exit was
			// user-driven; exceptions are swallowed so destruction continues.
			if (findBroker && exitByUser) {

				// The stored broker conversation is deleted first and then replaced by the
				// fragment's message list, robot messages included.
				EMChatManager.getInstance().deleteConversation(mToUserId);

				List<EMMessage> messageList = ((ChatFragment) fragment).getMessageList();
				Iterator<EMMessage> iterator = messageList.iterator();
				long messageIdentityBroker = 0;

				boolean messageIdentity3Found = false;
				while (iterator.hasNext()) {
					EMMessage emMessage = iterator.next();
					if (emMessage.direct == EMMessage.Direct.RECEIVE) {
						// Received messages, including those generated from the robot, are
						// assigned to the broker so they stay in one conversation.
						emMessage.setFrom(mToUserId);
					}

					emMessage.setUnread(false);
					emMessage.setAcked(true);
					emMessage.setDelivered(true);

					// The message following a system-identity message gets that message's time
					// plus 100, e.g. 1000 becomes 1100, keeping it just after the system message.
					if (messageIdentity3Found) {
						messageIdentity3Found = false;
						emMessage.setMsgTime(messageIdentityBroker + 100);
					}

					if (emMessage.getIntAttribute("messageIdentity", 0) == CommonMessageHelper.MESSAGE_IDENTITY_SYSTEM) {
						messageIdentity3Found = true;
						messageIdentityBroker = emMessage.getMsgTime();
					}
				}

				EMChatManager.getInstance().importMessages(messageList);
			}
		}catch (Exception ignore) {
			
		}
		super.onDestroy();
	}
}
