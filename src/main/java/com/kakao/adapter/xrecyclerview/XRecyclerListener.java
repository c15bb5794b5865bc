package com.kakao.adapter.xrecyclerview;

/**
 * XRecyclerView 的下拉刷新和上拉加载回调。数据到达后应调用 refreshComplete() / loadMoreComplete()。
 */
public interface XRecyclerListener {
    /**
     * 下拉到位后松手。
     */
    void onRefresh();

    /**
     * 列表停止滚动时最后一项已露出。
     */
    void onLoadMore();
}
