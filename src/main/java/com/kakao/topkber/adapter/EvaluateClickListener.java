/*
 * Opens the evaluation screen for one viewing plan when its evaluate button is clicked. The plan's
 * comment id is passed along in the launching intent.
 */
package com.kakao.topkber.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.activity.EvaluateActivity;
import com.kakao.util.ActivityNavigator;

class EvaluateClickListener implements View.OnClickListener {
    final BuyViewPlanAdapter adapter;
    /**
     * Captured when the row is bound, so the click uses the id from that bind.
     */
    final int commentId;

    EvaluateClickListener(BuyViewPlanAdapter adapter, int commentId) {
        this.adapter = adapter;
        this.commentId = commentId;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(adapter.context, EvaluateActivity.class);
        // The screen receives the comment id under the extra key "relate_id".
        intent.putExtra("relate_id", commentId);
        // The adapter's context is cast to Activity, so the adapter must be created with an
        // Activity context.
        ActivityNavigator.getInstance().open((Activity) adapter.context, intent);
    }
}
