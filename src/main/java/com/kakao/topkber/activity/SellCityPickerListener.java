/*
 * Multi-wheel picker callback for FindBrokerSellActivity. It joins each wheel's selected item into
 * typeText, maps that text through roomIndexMap to room, and shows it in areaText.
 */
package com.kakao.topkber.activity;

import com.kakao.common.widget.wheel.MultiWheelListener;
import com.kakao.common.widget.wheel.WheelView;

import java.util.List;

class SellCityPickerListener implements MultiWheelListener {
    final FindBrokerSellActivity activity;

    SellCityPickerListener(FindBrokerSellActivity findBrokerSellActivity) {
        activity = findBrokerSellActivity;
    }

    @Override
    public void onWheelSelected(int index, List<WheelView> wheels, List<List<String>> items) {
        if (wheels == null || items == null)
            return;
        activity.typeText = "";
        // There must be at least as many wheels as item lists, because wheel i supplies the index
        // into list i.
        int len = items.size();
        for (int i = 0; i < len; i++) {
            activity.typeText += items.get(i).get(wheels.get(i).getCurrentItem());
        }
        activity.room = activity.roomIndexMap.get(activity.typeText);
        activity.areaText.setText(activity.typeText);
    }
}
