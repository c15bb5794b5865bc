/*
 * Copies every broker in the list fragment's brokers into the chat contact store. For each item a
 * Chater is built from the broker's chat id, name, numeric id as a string, phone and image, then
 * saved through ChaterDbUtils. An empty list saves nothing.
 */
package com.kakao.topkber.fragment;

import com.kakao.topkber.model.bean.BrokerListItem;
import com.kakao.topkber.model.bean.Chater;
import com.kakao.topkber.utils.ChaterDbUtils;

class BrokerListToChatRunnable implements Runnable {

    final BrokerListFragment brokerListFragment;

    BrokerListToChatRunnable(BrokerListFragment brokerListFragment) {
        this.brokerListFragment = brokerListFragment;
    }

    @Override
    public void run() {
        for (BrokerListItem b : brokerListFragment.brokers) {
            Chater chater = new Chater(b.getBrokerEasemob());
            chater.setHxId(b.getBrokerEasemob());
            chater.setName(b.getBrokerName());
            chater.setKid(String.valueOf(b.getBrokerId()));
            chater.setPhone(b.getBrokerPhone());
            chater.setPic(b.getBrokerImage());
            ChaterDbUtils.saveChater(chater);
        }
    }
}
