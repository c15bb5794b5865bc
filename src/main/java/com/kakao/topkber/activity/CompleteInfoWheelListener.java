/*
 * Applies a gender picked on the single wheel of the complete info screen: on confirm it stores
 * the gender code on the activity and shows its label.
 */
package com.kakao.topkber.activity;

import com.kakao.common.widget.wheel.OnWheelClickListener;
import com.kakao.common.widget.wheel.SingleWheelLayout;
import com.kakao.common.widget.wheel.WheelView;
import com.kakao.topkber.R;
import com.kakao.topkber.utils.UserSessionUtils;

class CompleteInfoWheelListener implements OnWheelClickListener {

    final CompleteInfoActivity activity;

    CompleteInfoWheelListener(final CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelClick(final int which, final WheelView wheelView) {
        // Clicks other than CLICK_CONFIRM change nothing.
        if (which == SingleWheelLayout.CLICK_CONFIRM) {
            String genderChose = wheelView.getAdapter().getItemText(wheelView
                    .getCurrentItem());
            activity.gender = UserSessionUtils.genderToCode(genderChose);
            // The label is rebuilt from the stored code rather than the wheel text, so the shown
            // text matches what codeToGender gives for the saved code.
            activity.genderText.setText(UserSessionUtils.codeToGender(activity.gender));
            activity.genderText.setTextColor(activity.getResources().getColor(R.color.common_gray));
        }
    }
}
