/*
 * Drives paged loading for an XRecyclerView. PageLoadingListener turns refresh and load-more
 * gestures into requestPage calls on the caller's listener, and the caller passes each result back
 * to loadData. pageNumber and pageSize are shared with PageLoadingListener and RetryClickListener,
 * which change pageNumber before they request. loadData therefore decides between replacing and
 * appending from the page that was last requested. updateEmptyView shows the state page through
 * PageStateUtils while the list has no data.
 */
package com.kakao.topkber.utils;

import android.view.View;

import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.adapter.xrecyclerview.XRecyclerView;
import com.kakao.topkber.view.DefaultPageView;

import java.util.List;

public class PageLoader<T> {
	
	private static final int DEFAULT_SIZE = 20;
	private static final int DEFAULT_NUMBER = 1;

	private BaseRecyclerAdapter<T> adapter;
	private XRecyclerView recyclerView;
	private View emptyView;
	int pageSize;
	int pageNumber;
	PageRequestListener listener;
	/**
	 * Applied whenever a page ends the list. It is false by default, so a short or empty last page
	 * turns load-more off unless setLoadMoreEnabled(true) was called.
	 */
	private boolean loadMoreEnabled = false;
	
	/**
	 * 页数控制器，创建了一个初始化页数从1开始，页数尺寸为20的页数控制器
	 * 
	 * @param recyclerView 需要载入页数的列表
	 * @param emptyView 空白或者错误页
	 */
	public PageLoader(XRecyclerView recyclerView, View emptyView, BaseRecyclerAdapter pageAdapter, PageRequestListener listener) {
		this.recyclerView = recyclerView;
		this.emptyView = emptyView;
		this.adapter = pageAdapter;
		this.listener = listener;
		init();
	}
	
	private void init() {
		// With a null list view or adapter the loader stays inert: no listener is attached, and
		// pageNumber and pageSize stay 0.
		if(recyclerView == null || adapter == null) return;
		this.pageNumber = DEFAULT_NUMBER;
		this.pageSize = DEFAULT_SIZE;
		recyclerView.setLoadingListener(new PageLoadingListener(this));
	}
	
	public void loadData(List<T> list) {
		if(recyclerView == null || adapter == null) return;
		
		// Both loading indicators are stopped on every result, whichever gesture started the
		// request.
		recyclerView.refreshComplete();
		recyclerView.loadMoreComplete();
		if(list == null || list.size() < 1) {
			// An empty later page leaves load-more as it was. Only an empty first page clears the
			// list and applies the configured flag.
			if(pageNumber == 1) {
				adapter.clear();
				recyclerView.setLoadingMoreEnabled(loadMoreEnabled);
			}
		} else {
			if(pageNumber == 1) {
				adapter.setData(list);
			} else {
				adapter.addData(list);
			}
			
			// A page shorter than pageSize marks the end. For example, with a size of 20, a page
			// of 12 items applies loadMoreEnabled, while exactly 20 items keep load-more on. A
			// final full page therefore still offers one more load, which comes back empty.
			if(pageSize > list.size()) {
				recyclerView.setLoadingMoreEnabled(loadMoreEnabled);
			} else {
				recyclerView.setLoadingMoreEnabled(true);
			}
		}
		
		// This only shows the list. Showing the empty page when there is no data is left to
		// updateEmptyView.
		if(adapter.getDataCount() > 0) {
			recyclerView.setVisibility(View.VISIBLE);
			if(emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * @param visibility
	 * 参考PageStateUtils的状态码
	 * @see PageStateUtils#updateVisibility(int, View, com.kakao.topkber.view.DefaultPageView, boolean)
	 */
	public void updateEmptyView(int visibility) {
		// Data already in the adapter wins over the state passed in: the empty page is hidden and
		// visibility is ignored.
		if(adapter.getDataCount() > 0) {// 列表中有数据时候
			if(emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		} else if(emptyView != null && emptyView instanceof DefaultPageView) {
			PageStateUtils.updateVisibility(visibility, recyclerView, (DefaultPageView)emptyView, true);
			// Only for state 100 does the empty page become clickable, and a click reloads page 1
			// through RetryClickListener.
			if(visibility == 100) {
				emptyView.setClickable(true);
				emptyView.setOnClickListener(new RetryClickListener(this));
			} else {
				emptyView.setClickable(false);
			}
		}
	}
	
	public void setLoadMoreEnabled(boolean state) {
		this.loadMoreEnabled = state;
	}
}
