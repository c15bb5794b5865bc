package com.easemob.chatuidemo;

/**
 * 环信账号在其他设备登录（连接冲突）时的回调，由 DemoHXSDKHelper 调用
 */
public interface ChatOutListener {

	/**
	 * 当前账号已在别处登录，本机的聊天连接被服务器断开
	 */
	void ChatOut();
}
