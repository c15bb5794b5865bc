/*
 * Counts down on the back-home button once a second and opens HomeActivity when the count passes
 * zero.
 */
package com.kakao.topkber.activity;

import com.kakao.topkber.R;
import com.kakao.util.ActivityNavigator;

class ThankCountdownTask implements Runnable {

    final ThankEvaluateActivity activity;

    ThankCountdownTask(final ThankEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.countdown < 0) {
            ActivityNavigator.getInstance().startActivity(activity, HomeActivity.class);
            activity.finish();
        } else {
            activity.backHomeButton.setText("(" + activity.countdown + ")  " + activity.getString(R.string.bt_back_to_home));
            activity.countdown--;
            // Reposts itself each second; from countdown 3 the button shows 3, 2, 1, 0 before the
            // fifth run navigates home.
            activity.handler.postDelayed(this, 1000L);
        }

    }
}
