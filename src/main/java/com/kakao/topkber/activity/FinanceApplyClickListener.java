/*
 * Moves from the finance web page to the finance apply screen, handing on the FinanceInfo that
 * opened the page.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.model.bean.FinanceInfo;
import com.kakao.util.ActivityNavigator;

class FinanceApplyClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    FinanceApplyClickListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);

        // Reads the "finance" extra that FinanceItemClickListener placed on this activity's
        // intent.
        FinanceInfo uiInfo = (FinanceInfo) activity.getIntent().
                getSerializableExtra("finance");

        Intent intent = new Intent(activity, FinanceApplyActivity.class);
        intent.putExtra("finance", uiInfo);
        ActivityNavigator.getInstance().startActivity(activity, intent);
        // The web view is finished after the start, so it no longer sits on the back stack behind
        // the apply screen.
        activity.finish();
    }
}
