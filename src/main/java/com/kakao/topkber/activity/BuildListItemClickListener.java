/*
 * Opens the house details screen for a tapped building list item, passing its id, category and
 * like flag as extras.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.adapter.recyclerview.OnItemClickListener;
import com.kakao.topkber.model.bean.HouseInfo;
import com.kakao.util.ActivityNavigator;

class BuildListItemClickListener implements OnItemClickListener {

    final BuildListActivity activity;

    BuildListItemClickListener(final BuildListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick
            (final ViewGroup parent, final View view, final Object object,
             final int position) {
        // The item object is cast to HouseInfo, so the list must hold only HouseInfo items or the
        // cast throws ClassCastException.
        HouseInfo houseInfo = (HouseInfo) object;
        Intent intent = new Intent(activity, HouseDetailsActivity.class);
        intent.putExtra("house_id", houseInfo.getHouseId());
        intent.putExtra("House_category", houseInfo.getHouseCategory());
        // is_interest carries the item's current like state, unlike the cashback list, which
        // always sends 0.
        intent.putExtra("is_interest", houseInfo.getIsLike());
        ActivityNavigator.getInstance().startActivity(activity, intent);
    }
}
