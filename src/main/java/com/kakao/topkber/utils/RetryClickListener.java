/*
 * Click handler for the empty page. It reports the click to VdsAgent and then requests page 1
 * again with isRetry true. With no listener set, it changes nothing, not even pageNumber.
 */
package com.kakao.topkber.utils;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RetryClickListener implements View.OnClickListener {
	final PageLoader pageController;

	RetryClickListener(PageLoader pageLoader) {
		pageController = pageLoader;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this,v);
		if(pageController.listener != null) {
			pageController.pageNumber = 1;
			pageController.listener.requestPage(pageController.pageNumber, pageController.pageSize, true);
		}
	}
}
