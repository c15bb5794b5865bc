/*
 * Turns each fix from the Baidu location client into a result message on the owning
 * LocationManager. A fix of type 61 or 161 goes to handleLocation when an address is wanted, or is
 * posted as a point-only result otherwise. In one-shot mode the client is then stopped. A null fix
 * or any other type posts an INVALID result and stops the client.
 */
package com.kakao.topkber.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.kakao.util.ToastUtils;

class BaiduLocationListener implements BDLocationListener {

	final LocationManager manager;

	BaiduLocationListener(LocationManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Receive Location
		if (null == location) {
			manager.postLocation(new TopLocation(), 3);// 定位错误
			manager.stopClient();
		} else {
			// 61、161 为定位成功
			if (location.getLocType() == 61 || location.getLocType() == 161) {
				if (location.getLocType() != 167 && location.getLocType() != 62 && location.getLocType() != 67
						&& location.getLocType() == 63) {

				}
				TopLocation topLoc = new TopLocation(location, TopLocation.Baidu_Location);
				if (manager.needAddress) {
					manager.handleLocation(location);
				} else { // 只返回point
					manager.postLocation(topLoc, 2);// 经纬度
				}
				if (manager.oneShot) { // 单次定位
					manager.stopClient();
				}
			} else {
				// Only these four types also show a toast asking the user to check location
				// services and the network; other failure types fail silently.
				if (location.getLocType() == 167 || location.getLocType() == 62 || location.getLocType() == 67
						|| location.getLocType() == 63) {
					ToastUtils.show("定位失败，请查看是否开启位置服务或者网络是否通畅！");
				}
				manager.postLocation(new TopLocation(), 3);// 定位错误
				manager.stopClient();
			}

		}
	}
}
