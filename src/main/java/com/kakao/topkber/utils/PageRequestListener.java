/*
 * Callback asked for one page by number and size. isRetry is true when sent by RetryClickListener
 * and false from refresh and load-more.
 */
package com.kakao.topkber.utils;

public interface PageRequestListener {
	public void requestPage(int pageNumber, int pageSize, boolean isRetry);
}
