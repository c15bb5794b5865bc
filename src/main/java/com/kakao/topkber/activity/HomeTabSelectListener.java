package com.kakao.topkber.activity;

/**
 * Records the tab passed to onTabSelect and shows its fragment; onTabReselect leaves the state
 * unchanged.
 */
class HomeTabSelectListener implements com.flyco.tablayout.listener.OnTabSelectListener {
    final HomeActivity activity;

    HomeTabSelectListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onTabSelect(int position) {
        this.activity.currentTab = position;
        this.activity.tabSwitcher.selectTab(position);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
