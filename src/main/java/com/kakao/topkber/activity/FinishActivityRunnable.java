/*
 * Closes the house detail screen when run, so the finish can be posted or delayed as a Runnable.
 */
package com.kakao.topkber.activity;

class FinishActivityRunnable implements Runnable {
    final HouseDetailsActivity activity;

    FinishActivityRunnable(HouseDetailsActivity houseDetailsActivity) {
        this.activity = houseDetailsActivity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
