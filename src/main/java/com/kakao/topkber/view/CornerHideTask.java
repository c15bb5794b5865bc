package com.kakao.topkber.view;

/**
 * Runnable object that runs the corner's hide task.
 */
class CornerHideTask implements Runnable {

    final CornerView view;

    CornerHideTask(CornerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Hide corner
        if (view.hideTask != null) {
            // Runs nothing when hideTask is null, so posting this needs no check.
            view.hideTask.execute();
        }
    }
}
