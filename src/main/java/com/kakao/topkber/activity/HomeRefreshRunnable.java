/*
 * Refreshes the home screen. The unread badge is always updated, while the broker list reloads
 * only if its fragment exists.
 */
package com.kakao.topkber.activity;

class HomeRefreshRunnable implements Runnable {
    final HomeActivity activity;

    HomeRefreshRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        this.activity.updateUnreadBadge();
        if (this.activity.brokerListFragment != null) {
            this.activity.brokerListFragment.refreshList();
        }
    }
}
