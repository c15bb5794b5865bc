package com.kakao.topkber.activity;

import android.view.View;
import android.view.ViewGroup;

import com.kakao.adapter.recyclerview.OnItemLongClickListener;
import com.kakao.topkber.model.bean.HouseInfo;

class BuildListItemLongClickListener implements OnItemLongClickListener {

    final BuildListActivity activity;

    BuildListItemLongClickListener(final BuildListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(
            final ViewGroup parent, final View view, final Object object, final int position) {
        // The item is stored on the activity before the delete prompt so later steps can reach it.
        activity.houseInfo = (HouseInfo) object;
        activity.showActionDialog(activity.houseInfo.getHouseId());
        // Returning true reports the long click as handled.
        return true;
    }
}
