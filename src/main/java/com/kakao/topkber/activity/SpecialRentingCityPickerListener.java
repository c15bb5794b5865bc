/*
 * Multi-wheel picker callback for FindBrokerSpecialRentingActivity. It concatenates each wheel's
 * selected option into priceHigh, looks the result up in roomCountMap to set roomCount, and
 * displays it in highPriceText.
 */
package com.kakao.topkber.activity;

import com.kakao.common.widget.wheel.MultiWheelListener;
import com.kakao.common.widget.wheel.WheelView;

import java.util.List;

class SpecialRentingCityPickerListener implements MultiWheelListener {
    final FindBrokerSpecialRentingActivity activity;

    SpecialRentingCityPickerListener(final FindBrokerSpecialRentingActivity rentingActivity) {
        activity = rentingActivity;
    }

    @Override
    public void onWheelSelected(final int index, final List<WheelView> wheels, final List<List<String>> options) {
        if (wheels == null || options == null) {
            return;
        }
        // priceHigh is cleared before appending, so each selection replaces the old value. For
        // example, wheel items "3" and "k" give "3k".
        activity.priceHigh = "";
        for (int size = options.size(), i = 0; i < size; ++i) {
            activity.priceHigh += options.get(i).get(wheels.get(i).getCurrentItem());
        }
        activity.roomCount = activity.roomCountMap.get(activity.priceHigh);
        activity.highPriceText.setText(activity.priceHigh);
    }
}
