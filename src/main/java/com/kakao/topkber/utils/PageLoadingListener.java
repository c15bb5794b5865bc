/*
 * Bridges XRecyclerView gestures to page requests. A refresh resets the shared pageNumber to 1,
 * and a load-more advances it by one. Either way, the listener is then asked for that page with
 * isRetry false.
 */
package com.kakao.topkber.utils;

import com.kakao.adapter.xrecyclerview.XRecyclerListener;

class PageLoadingListener implements XRecyclerListener {
	final PageLoader pageController;

	PageLoadingListener(PageLoader pageLoader) {
		pageController = pageLoader;
	}

	@Override
	public void onRefresh() {
		pageController.pageNumber = 1;
		if(pageController.listener != null)
			pageController.listener.requestPage(pageController.pageNumber, pageController.pageSize, false);
	}

	@Override
	public void onLoadMore() {
		pageController.pageNumber ++;
		if(pageController.listener != null)
			pageController.listener.requestPage(pageController.pageNumber, pageController.pageSize, false);
	}
}
