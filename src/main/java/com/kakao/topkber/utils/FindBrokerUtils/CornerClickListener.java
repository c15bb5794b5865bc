/*
 * Forwards a click first to VdsAgent.onClick and then to onPotentialClick on the CornerView it was
 * built with; MapInfoWindowHelper attaches it to the first popup button.
 */
package com.kakao.topkber.utils.FindBrokerUtils;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.view.CornerView;

class CornerClickListener implements View.OnClickListener {
	final MapInfoWindowHelper mapHelper;
	final CornerView cornerView;

	CornerClickListener(MapInfoWindowHelper helper, CornerView cornerView) {
		mapHelper = helper;
		this.cornerView = cornerView;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this,v);
		cornerView.onPotentialClick();
	}
}
