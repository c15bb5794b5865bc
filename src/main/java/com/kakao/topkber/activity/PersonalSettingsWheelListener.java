/*
 * Saves the gender picked on the settings wheel. On confirm, the selected label is converted to a
 * code through UserSessionUtils and saveUserInfo is called.
 */
package com.kakao.topkber.activity;

import com.kakao.common.widget.wheel.OnWheelClickListener;
import com.kakao.common.widget.wheel.SingleWheelLayout;
import com.kakao.common.widget.wheel.WheelView;
import com.kakao.topkber.utils.UserSessionUtils;

class PersonalSettingsWheelListener implements OnWheelClickListener {
    final PersonalSettingsActivity activity;

    PersonalSettingsWheelListener(PersonalSettingsActivity personalSettingsActivity) {
        this.activity = personalSettingsActivity;
    }

    @Override
    public void onWheelClick(int position, WheelView wheelView) {
        // Other click positions are ignored, so cancelling leaves the gender and the stored info
        // unchanged.
        if (position == SingleWheelLayout.CLICK_CONFIRM) {
            // gender is set first, so the new code is already in place when saveUserInfo runs.
            this.activity.gender = UserSessionUtils.genderToCode(wheelView.getAdapter().getItemText(wheelView.getCurrentItem()));
            this.activity.saveUserInfo();
        }
    }
}
