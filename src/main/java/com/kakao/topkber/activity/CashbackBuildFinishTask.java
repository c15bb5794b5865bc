/*
 * Closes the cashback building list activity by calling its finish method when run.
 */
package com.kakao.topkber.activity;

class CashbackBuildFinishTask implements Runnable {
    final CashbackBuildListActivity activity;

    CashbackBuildFinishTask(final CashbackBuildListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.finish();
    }
}
