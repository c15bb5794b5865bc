/*
 * Delayed task that starts the bounce-in animation of the helper's first button holder, and skips
 * it while no holder exists.
 */
package com.kakao.topkber.utils.FindBrokerUtils;

class DismissRunnable implements Runnable {
	final MapInfoWindowHelper mapHelper;

	DismissRunnable(MapInfoWindowHelper helper) {
		mapHelper = helper;
	}

	@Override
	public void run() {
		if (mapHelper.firstButtonHolder != null)
			mapHelper.firstButtonHolder.bounceIn();
	}
}
