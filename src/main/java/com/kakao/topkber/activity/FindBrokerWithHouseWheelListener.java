/*
 * Applies a confirmed wheel choice to the house search screen, writing it into one of two fields
 * depending on which picker is open.
 */
package com.kakao.topkber.activity;

import com.kakao.common.widget.wheel.OnWheelClickListener;
import com.kakao.common.widget.wheel.SingleWheelLayout;
import com.kakao.common.widget.wheel.WheelView;

class FindBrokerWithHouseWheelListener implements OnWheelClickListener {
    final FindBrokerWithHouseActivity activity;

    FindBrokerWithHouseWheelListener(FindBrokerWithHouseActivity findBrokerWithHouseActivity) {
        this.activity = findBrokerWithHouseActivity;
    }

    @Override
    public void onWheelClick(int position, WheelView wheelView) {
        // Only the confirm button acts; any other click position leaves both fields unchanged.
        if (position == SingleWheelLayout.CLICK_CONFIRM) {
            // pickerType selects the target. A value of 34 updates the area text and its view, 17
            // updates the budget, and any other value changes nothing.
            if (34 == this.activity.pickerType) {
                // The chosen label is read from the adapter at the wheel's current item and stored
                // first, so the field and the view show the same text.
                this.activity.areaText = wheelView.getAdapter().getItemText(wheelView.getCurrentItem());
                this.activity.areaView.setText(this.activity.areaText);
            } else if (17 == this.activity.pickerType) {
                this.activity.budgetText = wheelView.getAdapter().getItemText(wheelView.getCurrentItem());
                this.activity.budgetView.setText(this.activity.budgetText);
            }
        }
    }
}
