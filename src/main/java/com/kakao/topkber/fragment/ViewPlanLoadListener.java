/*
 * Refresh listener for the viewing plan list. Pull-to-refresh reloads plans, passing false to
 * loadPlans. Load-more ends at once without loading anything.
 */
package com.kakao.topkber.fragment;

import com.kakao.adapter.xrecyclerview.XRecyclerListener;

/**
 * <p/>
 * 监听看房清单刷新状态
 */
class ViewPlanLoadListener implements XRecyclerListener {

    final ViewPlanFragment viewPlanFragment;

    ViewPlanLoadListener(ViewPlanFragment viewPlanFragment) {
        this.viewPlanFragment = viewPlanFragment;
    }

    @Override
    public void onRefresh() {
        viewPlanFragment.loadPlans(false);
    }

    @Override
    public void onLoadMore() {
        viewPlanFragment.recyclerView.loadMoreComplete();
    }
}
