/*
 * Task that, when run, finishes the QR broker fragment's host activity.
 */
package com.kakao.topkber.fragment;

class QRBrokerFinishRunnable implements Runnable {

    final QRBrokerFragment qrBrokerFragment;

    QRBrokerFinishRunnable(QRBrokerFragment qrBrokerFragment) {
        this.qrBrokerFragment = qrBrokerFragment;
    }

    @Override
    public void run() {
        qrBrokerFragment.getActivity().finish();
    }
}
