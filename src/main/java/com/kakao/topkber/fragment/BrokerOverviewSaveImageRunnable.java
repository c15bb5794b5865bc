/*
 * Saves the overview fragment's container view as an image, then posts a SaveImageToastRunnable
 * with the returned path to the host activity's UI thread. The post is needed because toasts are
 * shown from the main thread.
 */
package com.kakao.topkber.fragment;

import com.kakao.topkber.utils.ImageUtils;

class BrokerOverviewSaveImageRunnable implements Runnable {

    final BrokerOverviewFragment brokerOverviewFragment;

    BrokerOverviewSaveImageRunnable(BrokerOverviewFragment brokerOverviewFragment) {
        this.brokerOverviewFragment = brokerOverviewFragment;
    }

    @Override
    public void run() {
        String path = ImageUtils.saveViewAsImage(brokerOverviewFragment.getActivity(), brokerOverviewFragment.container);
        brokerOverviewFragment.getActivity().runOnUiThread(new SaveImageToastRunnable(this, path));
    }
}
