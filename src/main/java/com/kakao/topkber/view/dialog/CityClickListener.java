/*
 * Click handler for one city button. It reports the click to GrowingIO and, when the owning
 * CityPickerDialog has a listener, passes it the dialog and the city.
 */
package com.kakao.topkber.view.dialog;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.model.bean.ServiceCity;

class CityClickListener implements View.OnClickListener {
    final CityAdapter adapter;
    final ServiceCity city;

    CityClickListener(CityAdapter adapter, ServiceCity city) {
        this.adapter = adapter;
        this.city = city;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With no listener set, the tap does nothing and the dialog stays open.
        if (adapter.dialog.listener != null) {
            adapter.dialog.listener.onClick(adapter.dialog, city);
        }
    }
}
