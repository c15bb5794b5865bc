/*
 * Copies every entry of the fragment's previousBrokers into the chat contact store. One Chater is
 * built per broker from its chat id, name, phone and image, then saved through ChaterDbUtils. An
 * empty list saves nothing.
 */
package com.kakao.topkber.fragment;

import com.kakao.topkber.model.bean.Chater;
import com.kakao.topkber.model.bean.PreviousBroker;
import com.kakao.topkber.utils.ChaterDbUtils;

class BrokerPreviousToChatRunnable implements Runnable {

    final BrokerPreviousFragment brokerPreviousFragment;

    BrokerPreviousToChatRunnable(BrokerPreviousFragment brokerPreviousFragment) {
        this.brokerPreviousFragment = brokerPreviousFragment;
    }

    @Override
    public void run() {
        for (PreviousBroker b : brokerPreviousFragment.previousBrokers) {
            Chater chater = new Chater(b.getEasemob());
            chater.setHxId(b.getEasemob());
            chater.setName(b.getName());
            // String.valueOf turns the numeric broker id into the String that setKid takes.
            chater.setKid(String.valueOf(b.getBrokerId()));
            chater.setPhone(b.getPhone());
            chater.setPic(b.getImg());
            ChaterDbUtils.saveChater(chater);
        }
    }
}
