/*
 * Reveals the loading circles one by one. Each run zooms in the circle at currentStep and
 * schedules secondStepTask 800 ms later, until every circle has been shown.
 */
package com.kakao.topkber.activity;

class LoadingPollRunnable implements Runnable {
    final FindLoadingActivity activity;

    LoadingPollRunnable(FindLoadingActivity findLoadingActivity) {
        this.activity = findLoadingActivity;
    }

    @Override
    public void run() {
        int len = this.activity.circleViews.size();
        // With three circles, the runs at steps 0, 1 and 2 each zoom one circle. The fourth run
        // cancels pending callbacks and resets currentStep to 0.
        if (this.activity.currentStep < len) {
            this.activity.zoomInCircle(this.activity.currentStep);
            this.activity.handler.postDelayed(this.activity.secondStepTask, 800);
            this.activity.currentStep++;
            return;
        }
        this.activity.handler.removeCallbacks(this.activity.secondStepTask);
        this.activity.currentStep = 0;
    }
}
