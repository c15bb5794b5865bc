/*
 * Click listener that reports the click to the GrowingIO VdsAgent and then finishes the
 * ActivityImagePage it was built with, closing that page.
 */
package com.kakao.topkber.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ImagePageCloseListener implements View.OnClickListener {
    final ActivityImagePage imagePage;

    ImagePageCloseListener(ActivityImagePage activityImagePage) {
        imagePage = activityImagePage;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        imagePage.finish();
    }
}
