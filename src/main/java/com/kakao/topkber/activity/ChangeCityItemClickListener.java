/*
 * Returns the chosen service city to the activity that started the city picker, then closes the
 * picker.
 */
package com.kakao.topkber.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.model.bean.ServiceCity;

class ChangeCityItemClickListener implements View.OnClickListener {

    final ChangeCityAdapter adapter;
    final ServiceCity serviceCity;

    ChangeCityItemClickListener(final ChangeCityAdapter adapter,
                                final ServiceCity serviceCity) {
        this.adapter = adapter;
        this.serviceCity = serviceCity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);

        Intent intent = new Intent();
        // The city goes under the "city" extra with RESULT_OK; setResult must come before finish
        // for the caller to receive it.
        intent.putExtra("city", serviceCity);
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }
}
