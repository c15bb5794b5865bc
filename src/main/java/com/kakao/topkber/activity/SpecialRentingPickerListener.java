/*
 * Single-wheel confirm handler for FindBrokerSpecialRentingActivity. It takes the priceOptions
 * entry at the wheel's current index as priceLow and shows it in lowPriceText; clicks that are not
 * confirm are ignored.
 */
package com.kakao.topkber.activity;

import com.kakao.common.widget.wheel.SingleWheelLayout;
import com.kakao.common.widget.wheel.OnWheelClickListener;
import com.kakao.common.widget.wheel.WheelView;

class SpecialRentingPickerListener implements OnWheelClickListener {

    final FindBrokerSpecialRentingActivity activity;

    SpecialRentingPickerListener(FindBrokerSpecialRentingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelClick(int status, WheelView wheel) {
        if (status == SingleWheelLayout.CLICK_CONFIRM) {
            // The value comes from priceOptions, not from the wheel adapter, so the wheel must
            // list priceOptions in the same order.
            activity.priceLow = activity.priceOptions.get(wheel.getCurrentItem());
            activity.lowPriceText.setText(activity.priceOptions.get(wheel.getCurrentItem()));
        }

    }
}
