/*
 * Drives a Baidu LocationClient for one caller and hands every result back through
 * LocationCallback. start or startWithAddress builds client options from oneShot and needAddress,
 * registers BaiduLocationListener and starts the client. The listener reports each fix through
 * handleLocation or postLocation, which wrap it in a Message whose what code tells MsgHandler how
 * to stamp its status, cache it through LocationHelper and call the callback. stopClient stops the
 * client at most once per instance, since nothing resets the stopped flag.
 */
package com.kakao.topkber.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationManager {
	private static final int MSG_LOCATION_WITH_ADDRESS_OK = 1;// 地址定位信息
	private static final int MSG_LOCATION_POINT_OK = 2;// 经纬度
	private static final int MSG_LOCATION_ERROR = 3;// 定位错误
	LocationCallback callback;
	
	/**
	 * When true, scan span is 0 so the client makes a single fix, and the listener stops the
	 * client after a successful one.
	 */
	boolean oneShot = true;
	/**
	 * Passed to setScanSpan only when oneShot is false.
	 */
	private int scanSpan = 5000;// 定位间隔
	private Context context;
	private BDLocationListener listener;
	private LocationClient client;
	private boolean stopped = false;
	/**
	 * Handler() binds to the Looper of the thread that constructs this manager, so callbacks run
	 * on that thread.
	 */
	private MsgHandler handler = new MsgHandler(this);
	/**
	 * Read by the listener to choose handleLocation over a point-only post, and by startClient to
	 * request address data.
	 */
	boolean needAddress = false; // 是否需要解析位置信息

	public LocationManager(Context context, LocationCallback callback) {
		this.context = context;
		this.listener = new BaiduLocationListener(this);
		this.callback = callback;
		this.oneShot = true;
	}

	public void start() {
		startClient();
	}

	/**
	 * Sets the flag before start so startClient sees it when building the options.
	 */
	public void startWithAddress(boolean needAddress) {
		this.needAddress = needAddress;
		start();
	}
	
	public void stop() {
		stopClient();
	}

	private void startClient() {
		if (client == null)
			client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// "all" asks for full address data; an empty string is passed when only coordinates are
		// wanted.
		option.setAddrType(needAddress ? "all" : "");
		option.setScanSpan(oneShot ? 0 : scanSpan);//单次定位
		if (needAddress) {
			option.setIsNeedAddress(true);
		}
		client.setLocOption(option);
		// Registered on every start, so the listener receives fixes from this client.
		client.registerLocationListener(listener);
		client.start();
		if (client != null && client.isStarted())
			client.requestLocation();
	}

	final void stopClient() {
		// The flag makes repeated calls harmless, from both the listener and the caller.
		if (!stopped) {
			stopped = true;
			if (client != null && client.isStarted()) {
				client.stop();
				// Unregistered only when the client was running, after it has been stopped.
				client.unRegisterLocationListener(listener);
			}
		}

	}

	/**
	 * Msg handler.
	 */

	class MsgHandler extends Handler {

		/**
		 * Kept so the callback and flags are read from the owning manager.
		 */
		final LocationManager manager;

		MsgHandler(LocationManager manager) {
			super();
			this.manager = manager;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Address fixes are marked cached so saveLocation stores them under the address key
			// before the caller is told.
			case MSG_LOCATION_WITH_ADDRESS_OK: {// 位置地址信息
				if (manager.callback != null && msg.obj != null) {
					if (msg.obj != null) {
						TopLocation location = (TopLocation) msg.obj;
						location.setStatus(TopLocation.Status.HAS_LOCATION_ADDRESS);
						location.setCached(true);
						LocationHelper.saveLocation(location);
						manager.callback.onLocation(location);
					} else {
						TopLocation blankLocation = new TopLocation();
						manager.callback.onLocation(blankLocation);
					}
				}
				break;
			}
			// Point-only fixes go to the callback first and are then saved under the no-address
			// key.
			case MSG_LOCATION_POINT_OK: {// 未解析位置地址
				if (manager.callback != null) {
					if (msg.obj != null) {
						TopLocation location = (TopLocation) msg.obj;
						location.setStatus(TopLocation.Status.HAS_LOCATION);
						manager.callback.onLocation(location);
						LocationHelper.saveNoAddressLocation(location);
					} else {
						TopLocation blankLocation = new TopLocation();
						manager.callback.onLocation(blankLocation);
					}
				}
				break;
			}
			// Any error gives the caller a new INVALID TopLocation; nothing is cached.
			case MSG_LOCATION_ERROR: {
				if (manager.callback != null) {
					TopLocation blankLocation = new TopLocation();
					manager.callback.onLocation(blankLocation);
				}
				break;
			}
			default:
				break;
			}// end of switch
			super.handleMessage(msg);
		}

	}

	/**
	 * Posts an address result when an address string came back; an empty or null address posts the
	 * fix as a point-only result.
	 */
	void handleLocation(BDLocation location) {
		if (!TextUtils.isEmpty(location.getAddrStr())) {// 解析到地址信息
			TopLocation topLoc = new TopLocation(location, TopLocation.Baidu_Location);
			topLoc.setAddress(location.getAddrStr());
			topLoc.setProvince(location.getProvince());
			topLoc.setCity(location.getCity());
			topLoc.setCityCode(CityNames.getCityCode(location.getCity()));
			topLoc.setDistrict(location.getDistrict());
			topLoc.setStreet(location.getStreet());
			topLoc.setStreetNumber(location.getStreetNumber());
			this.postLocation(topLoc, MSG_LOCATION_WITH_ADDRESS_OK);
		} else {
			this.postLocation(new TopLocation(location, TopLocation.Baidu_Location), MSG_LOCATION_POINT_OK);
		}
	}

	/**
	 * Routes every result through MsgHandler so delivery and caching happen on the handler's
	 * thread. msgWhat must be one of the three MSG_ codes; other values reach the default branch
	 * and are dropped.
	 */
	final void postLocation(TopLocation location, int msgWhat) {
		Message msg = this.handler.obtainMessage();
		msg.what = msgWhat;
		msg.obj = location;
		this.handler.sendMessage(msg);

	}
}
