package com.kakao.fragment;

/**
 * Runs on the UI thread to set the message of the fragment's loading dialog and show it; a null
 * message becomes an empty string.
 */
class ShowDialogTask implements Runnable {

    final BaseFragment fragment;
    final String message;

    ShowDialogTask(BaseFragment f, String message) {
        this.fragment = f;
        this.message = message;
    }

    @Override
    public void run() {
        if (fragment.mBuilder != null)
            fragment.mBuilder.setMessage(message == null ? "" : message)
                    .show();
    }

}
