package com.kakao.topkber.view;

/**
 * Runnable object that runs the corner's refresh tasks.
 */
class CornerRefreshTask implements Runnable {

    final CornerView view;

    CornerRefreshTask(CornerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Refresh info
        if (view.infoRefreshTask != null) {
            // Info is refreshed before the corner. A null task is skipped.
            view.infoRefreshTask.execute();
        }

        // Refresh corner
        if (view.refreshTask != null) {
            view.refreshTask.execute();
        }
    }
}
