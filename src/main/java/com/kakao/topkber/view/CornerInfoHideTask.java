package com.kakao.topkber.view;

/**
 * Runnable object to hide corner info message
 */
class CornerInfoHideTask implements Runnable {

    final CornerView view;

    CornerInfoHideTask(CornerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Run the hide task if set.
        if (view.hideTask != null) {
            // The hide task runs before the info window is hidden. The window is hidden on every
            // run.
            view.hideTask.execute();
        }

        // Hide popup window
        view.baiduMap.hideInfoWindow();
    }
}
