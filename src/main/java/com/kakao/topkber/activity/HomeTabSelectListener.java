package com.kakao.topkber.activity;

/**
 * Records the tab passed to a; b leaves the state unchanged.
 */
class HomeTabSelectListener implements com.flyco.tablayout.a.b {
    final HomeActivity activity;

    HomeTabSelectListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void a(int position) {
        this.activity.currentTab = position;
    }

    @Override
    public void b(int position) {
    }
}
