/*
 * Runnable that raises a shared progress count by two on each run and posts the new value in arg1
 * of a message on the fragment's handler.
 */
package com.kakao.topkber.fragment;

import android.os.Message;

class ProgressTicker implements Runnable {
    final BrokerBusinessAbilityFragment fragment;

    ProgressTicker(BrokerBusinessAbilityFragment fragment) {
        this.fragment = fragment;
        this.prg = 0;
    }

    int prg;

    @Override
    public void run() {
        prg += 2;
        Message msg = fragment.handler.obtainMessage();
        msg.arg1 = prg;
        fragment.handler.sendMessage(msg);
    }
}
