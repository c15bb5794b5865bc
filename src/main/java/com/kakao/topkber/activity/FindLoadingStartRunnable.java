/*
 * Calls the loading screen's startAnimation when run, so that the start can be scheduled as a
 * Runnable.
 */
package com.kakao.topkber.activity;

class FindLoadingStartRunnable implements Runnable {
    final FindLoadingActivity activity;

    FindLoadingStartRunnable(FindLoadingActivity findLoadingActivity) {
        this.activity = findLoadingActivity;
    }

    @Override
    public void run() {
        this.activity.startAnimation();
    }
}
