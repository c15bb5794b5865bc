/*
 * Click listener built with the adapter, a location and an address for a map message; its tap
 * handler reports the click to the analytics agent and does nothing else.
 */
package com.easemob.chatuidemo.adapter;

import android.view.View;

import com.easemob.util.LatLng;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MapClickListener implements View.OnClickListener {
    LatLng location;
    String address;

    final FragmentMessageAdapter adapter;

    public MapClickListener(FragmentMessageAdapter adapter, LatLng loc, String address) {
        this.adapter = adapter;
        location = loc;
        this.address = address;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

}
