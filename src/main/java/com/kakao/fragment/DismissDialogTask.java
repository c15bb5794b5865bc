package com.kakao.fragment;

/**
 * Runs on the UI thread to hide the fragment's loading dialog, doing nothing if it was never
 * created.
 */
class DismissDialogTask implements Runnable {

    final BaseFragment fragment;

    DismissDialogTask(BaseFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        if (fragment.mBuilder != null)
            fragment.mBuilder.dismiss();
    }

}
