/*
 * Item click handler that records the clicked position as the selected service. It then has the
 * service type adapter rebind every row, so the old and new selections both repaint.
 */
package com.kakao.topkber.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.kakao.adapter.recyclerview.OnItemClickListener;

/**
 * <p/>
 * item点击事件
 */
class QRBrokerItemClickListener implements OnItemClickListener {

    final QRBrokerFragment qrBrokerFragment;

    QRBrokerItemClickListener(QRBrokerFragment qrBrokerFragment) {
        this.qrBrokerFragment = qrBrokerFragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
        qrBrokerFragment.selectedServiceIndex = position;
        qrBrokerFragment.serviceTypeAdapter.notifyDataSetChanged();
    }
}
