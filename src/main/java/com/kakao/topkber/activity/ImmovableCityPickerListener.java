/*
 * Multi-wheel picker callback for FindBrokerByImmovableActivity. It joins the current item of each
 * wheel into tagValue, looks that joined string up in roomIndexMap to set room, and shows it in
 * tagText.
 */
package com.kakao.topkber.activity;

import com.kakao.common.widget.wheel.MultiWheelListener;
import com.kakao.common.widget.wheel.WheelView;

import java.util.List;

class ImmovableCityPickerListener implements MultiWheelListener {
    final FindBrokerByImmovableActivity activity;

    ImmovableCityPickerListener(FindBrokerByImmovableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelSelected(int index, List<WheelView> wheels,
                    List<List<String>> options) {
        if (wheels == null || options == null)
            return;
        // tagValue is reset first, and wheel i indexes option list i. For example, options
        // [["A","B"],["x","y"]] with the wheels at 1 and 0 give "Bx".
        activity.tagValue = "";
        int len = options.size();
        for (int i = 0; i < len; i++) {
            activity.tagValue += options.get(i).get(wheels.get(i).getCurrentItem());
        }
        activity.room = activity.roomIndexMap.get(activity.tagValue);
        activity.tagText.setText(activity.tagValue);
    }
}
