/*
 * Validates the name typed on the change name screen and, if it passes, returns it to the caller
 * under "change_name" and closes the screen.
 */
package com.kakao.topkber.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.R;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;

class ChangeNameSaveListener implements View.OnClickListener {

    final ChangeNameActivity activity;

    ChangeNameSaveListener(final ChangeNameActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);

        // The trimmed text is saved to activity.name before validation, so that field is updated
        // even when the name is rejected.
        activity.name = activity.nameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(activity.name)) {
            ToastUtils.showShort(R.string.tip_input_name);
        } else if (activity.name.length() < 2) {
            ToastUtils.showShort(activity.getString
                    (R.string.tip_user_name_length));
        } else {
            Intent intent = new Intent();
            intent.putExtra("change_name", activity.name);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
