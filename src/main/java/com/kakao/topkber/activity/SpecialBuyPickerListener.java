/*
 * Single-wheel confirm handler for FindBrokerSpecialBuyActivity. It copies the text of the wheel's
 * current item into areaRange or budgetRange, choosing by the activity's wheelType, and shows that
 * text in the matching view.
 */
package com.kakao.topkber.activity;

import com.kakao.common.widget.wheel.SingleWheelLayout;
import com.kakao.common.widget.wheel.OnWheelClickListener;
import com.kakao.common.widget.wheel.WheelView;

class SpecialBuyPickerListener implements OnWheelClickListener {

    final FindBrokerSpecialBuyActivity activity;

    SpecialBuyPickerListener(FindBrokerSpecialBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelClick(int status, WheelView wheel) {
        // Any status other than confirm changes nothing. A wheelType other than the two checked
        // values also leaves both ranges and both text views as they were.
        if (status == SingleWheelLayout.CLICK_CONFIRM) {
            // 34: area wheel, 17: budget wheel
            if (34 == activity.wheelType) {
                activity.areaRange = wheel.getAdapter().getItemText(
                        wheel.getCurrentItem());
                activity.areaText.setText(activity.areaRange);
            } else if (17 == activity.wheelType) {
                activity.budgetRange = wheel.getAdapter().getItemText(
                        wheel.getCurrentItem());
                activity.budgetText.setText(activity.budgetRange);
            }
        }

    }
}
