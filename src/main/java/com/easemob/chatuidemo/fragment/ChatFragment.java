/*
 * Shows a one-to-one chat with a single peer: a ListView over mMessageList, a text input bar and a
 * picture button. onCreate resolves the conversation from the arguments, and onCreateView builds
 * the adapter over the shared list. Between onResume and onPause the fragment listens for SDK
 * events and also polls through mRefreshTask. Every path that changes data ends in
 * refreshMessages, which appends conversation messages not yet in the list. These paths are
 * incoming events, polling, sending text or a picture, and switching peer.
 */
package com.easemob.chatuidemo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.adapter.FragmentMessageAdapter;
import com.easemob.chatuidemo.utils.CommonMessageHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.R;
import com.kakao.util.StringUtils;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 与一个环信用户的单聊：消息列表、文字输入和发图片
 */
public class ChatFragment extends Fragment implements EMEventListener {

	/**
	 * Bundle keys written by newInstance and read back in onCreate, so both sides must use the
	 * same constants.
	 */
	private static final String ARG_OWN_USER_ID = "ownUserId";
	private static final String ARG_TO_USER_ID = "toUserId";

	/**
	 * 本地导入的消息（机器人推荐的楼盘卡片等）没有新消息事件，显示期间每秒对照一次会话
	 */
	private static final int REFRESH_INTERVAL = 1000;

	/**
	 * Request code for the photo picker, matched in onActivityResult.
	 */
	private static final int REQUEST_PICTURE = 1;

	/**
	 * Sender id put on every message created here.
	 */
	private String mOwnUserId;
	/**
	 * Peer id; replaced by switchChatToOtherUser.
	 */
	private String mToUserId;
	/**
	 * Conversation with mToUserId. refreshMessages compares the list against it, and new outgoing
	 * messages are added to it.
	 */
	private EMConversation mConversation;
	/**
	 * 显示的消息；换聊天对象时可以保留之前的
	 */
	private final List<EMMessage> mMessageList = new ArrayList<EMMessage>();
	/**
	 * Created in onCreateView, so it is null before the view exists; setJustLookLogFlag checks for
	 * that.
	 */
	private FragmentMessageAdapter mAdapter;
	private ListView mListView;
	private View mInputLayout;
	private EditText mInputEdit;
	/**
	 * Kept so a setChatInputStatus call made before onCreateView still applies once the input bar
	 * is inflated.
	 */
	private boolean mChatInputEnabled = true;
	/**
	 * Same role for setJustLookLogFlag, applied to the adapter when it is created.
	 */
	private boolean mJustLookLog = false;
	/**
	 * Bound to the looper of the thread that constructs the fragment, so posted work runs on that
	 * thread.
	 */
	private final Handler mHandler = new Handler();

	/**
	 * Self-rescheduling poll: each run refreshes, then posts itself again, so it repeats until
	 * onPause removes it.
	 */
	private final Runnable mRefreshTask = new Runnable() {

		@Override
		public void run() {
			refreshMessages();
			mHandler.postDelayed(this, REFRESH_INTERVAL);
		}
	};

	/**
	 * The ids travel in the arguments bundle, so a fragment re-created by the system still finds
	 * them in onCreate.
	 */
	public static Fragment newInstance(String ownUserId, String toUserId) {
		ChatFragment fragment = new ChatFragment();
		Bundle args = new Bundle();
		args.putString(ARG_OWN_USER_ID, ownUserId);
		args.putString(ARG_TO_USER_ID, toUserId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on the arguments set by newInstance.
		mOwnUserId = getArguments().getString(ARG_OWN_USER_ID);
		mToUserId = getArguments().getString(ARG_TO_USER_ID);
		mConversation = EMChatManager.getInstance().getConversation(mToUserId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chat, container, false);
		mListView = (ListView) view.findViewById(R.id.lv_chat);
		mInputLayout = view.findViewById(R.id.ll_chat_input);
		mInputEdit = (EditText) view.findViewById(R.id.et_chat_input);
		// The send button only triggers sendText; the VdsAgent call only sees the click.
		view.findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				sendText();
			}
		});
		view.findViewById(R.id.btn_chat_picture).setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The picker's result carries the chosen file in the photoPath extra, which
				// onActivityResult reads.
				startActivityForResult(new Intent(getActivity(), PhotoSingleSelectActivity.class), REQUEST_PICTURE);
			}
		});

		mAdapter = new FragmentMessageAdapter(getActivity(), mToUserId, mMessageList);
		// Applies a flag that was set before the adapter existed.
		mAdapter.setJustLookLog(mJustLookLog);
		mListView.setAdapter(mAdapter);
		mInputLayout.setVisibility(mChatInputEnabled ? View.VISIBLE : View.GONE);
		// Initial fill with whatever the conversation already holds.
		refreshMessages();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Listens only for new messages and delivery or read acks, and only while resumed; onPause
		// unregisters the same listener.
		EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{
				EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventDeliveryAck,
				EMNotifierEvent.Event.EventReadAck});
		// Starts polling at once, through the same handler that onPause clears.
		mHandler.post(mRefreshTask);
	}

	@Override
	public void onPause() {
		super.onPause();
		EMChatManager.getInstance().unregisterEventListener(this);
		mHandler.removeCallbacks(mRefreshTask);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The message list is a field and survives this, so a re-created view shows the same
		// messages.
		mAdapter.release();
	}

	/**
	 * SDK 的事件可能不在主线程
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		// Moves the work onto the handler's thread before the list and adapter are touched.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				refreshMessages();
				// 已读、送达回执只改状态
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 把会话里还没显示的消息加到列表末尾，有新消息时标为已读并滚到最后
	 */
	private void refreshMessages() {
		boolean changed = false;
		// Iterates a copy of the conversation's messages and skips any already listed
		// (List.contains, using EMMessage.equals). Example: the list holds A and B, the
		// conversation A, B and C; only C is appended and changed becomes true.
		for (EMMessage message : new ArrayList<EMMessage>(mConversation.getAllMessages())) {
			if (!mMessageList.contains(message)) {
				mMessageList.add(message);
				changed = true;
			}
		}
		// Runs only when something was appended. With nothing new, polling leaves the scroll
		// position alone.
		if (changed) {
			mConversation.markAllMessagesAsRead();
			mAdapter.notifyDataSetChanged();
			// Jumps to the last adapter row.
			mListView.setSelection(mAdapter.getCount() - 1);
		}
	}

	/**
	 * 新建的消息放进会话，列表刷新时由适配器发出
	 */
	private void sendText() {
		String text = mInputEdit.getText().toString();
		// Empty input sends nothing and leaves the field unchanged.
		if (StringUtils.isEmpty(text)) {
			return;
		}
		// Built the same way as in CommonMessageHelper.sendTextMessage, but here it is only added
		// to the conversation, not passed to the SDK send call.
		EMMessage message = CommonMessageHelper.createSendMessage(EMMessage.Type.TXT, mOwnUserId, mToUserId);
		message.addBody(new TextMessageBody(text));
		CommonMessageHelper.addCommonMessageAttribute(message, mToUserId);
		// Adding it to the conversation and then refreshing is what puts it into mMessageList.
		mConversation.addMessage(message);
		mInputEdit.setText("");
		refreshMessages();
	}

	/**
	 * 相册选中的图片（photoPath）作为图片消息发出
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and a missing result intent are ignored; the photoPath extra is used as
		// given to build the file.
		if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
			EMMessage message = CommonMessageHelper.createSendMessage(EMMessage.Type.IMAGE, mOwnUserId, mToUserId);
			message.addBody(new ImageMessageBody(new File(data.getStringExtra("photoPath"))));
			CommonMessageHelper.addCommonMessageAttribute(message, mToUserId);
			mConversation.addMessage(message);
			refreshMessages();
		}
	}

	/**
	 * 是否显示输入栏（等管家应答时、只看聊天记录时不显示）
	 */
	public void setChatInputStatus(boolean enable) {
		// Stored first so the value holds even without a view; mInputLayout is null until
		// onCreateView.
		mChatInputEnabled = enable;
		if (mInputLayout != null) {
			mInputLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 只看聊天记录
	 */
	public void setJustLookLogFlag(boolean justLookLog) {
		// Stored for onCreateView and forwarded now if the adapter already exists.
		mJustLookLog = justLookLog;
		if (mAdapter != null) {
			mAdapter.setJustLookLog(justLookLog);
		}
	}

	/**
	 * 改为与 userId 聊天；keepMessages 为 true 时已显示的消息留在列表里（机器人对话转给管家）
	 */
	public void switchChatToOtherUser(String userId, boolean keepMessages) {
		// The conversation must be switched before refreshMessages so the comparison runs against
		// the new peer. With keepMessages true, the new conversation's messages are appended after
		// the old ones.
		mToUserId = userId;
		mConversation = EMChatManager.getInstance().getConversation(userId);
		if (!keepMessages) {
			mMessageList.clear();
		}
		// The adapter learns the new peer before the redraw.
		mAdapter.setToChatUsername(userId);
		mAdapter.notifyDataSetChanged();
		refreshMessages();
	}

	/**
	 * 显示中的全部消息
	 */
	public List<EMMessage> getMessageList() {
		// Returns the fragment's own list, not a copy.
		return mMessageList;
	}
}
