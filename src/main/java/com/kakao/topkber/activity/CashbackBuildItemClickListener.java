/*
 * Reacts to taps on cashback building list entries. Messages of type 1 are ignored; other entries
 * either open a share dialog, when the activity is in share mode, or open the house details
 * screen. The share path copies the CashbackHouse fields into the messaging HouseInfo model that
 * HouseShareDialog takes.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.adapter.recyclerview.OnItemClickListener;
import com.kakao.topkber.model.bean.CashbackBuildMessage;
import com.kakao.topkber.model.bean.CashbackHouse;
import com.kakao.topkber.model.easemobmodel.HouseInfo;
import com.kakao.topkber.view.dialog.HouseShareDialog;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.StringUtils;

class CashbackBuildItemClickListener implements OnItemClickListener {

    final CashbackBuildListActivity activity;

    CashbackBuildItemClickListener(final CashbackBuildListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick
            (final ViewGroup parent, final View view, final Object object,
             final int position) {
        CashbackBuildMessage message = (CashbackBuildMessage) object;
        // Type 1 messages fall through with no action.
        if (message.getType() != 1) {
            CashbackHouse house = message.getHouse();
            if (activity.isShare) {
                HouseInfo houseInfo = new HouseInfo();
                houseInfo.setHouseName(house.getHouseName());
                houseInfo.setHouseAreas(house.getHouseRegion());
                houseInfo.setHouseClass(HouseInfo.HOUSE_TYPE_NEW_HOUSE);
                // The numeric id goes through String.valueOf before storing, e.g. 1024 becomes
                // "1024".
                houseInfo.setHouseId(String.valueOf(house.getHouseId()));
                houseInfo.setHousePicture(house.getHouseImg());
                houseInfo.setHousePrice(house.getHousePriceShow());
                // The description joins region and type with a space, e.g. region A and type B
                // give "A B"; an empty region leaves just the type, with no leading space.
                if (!StringUtils.isEmpty(house.getHouseRegion())) {
                    houseInfo.setSimpleDescribe(house.getHouseRegion() + " " +
                            house.getHouseType());
                } else {
                    houseInfo.setSimpleDescribe(house.getHouseType());
                }
                new HouseShareDialog(activity.mContext, houseInfo, activity).show();
            } else {
                Intent intent = new Intent(activity, HouseDetailsActivity.class);
                intent.putExtra("house_id", house.getHouseId());
                intent.putExtra("House_category", house.getHouseCategory());
                // is_interest is always 0 from this list, whatever the house's actual like state.
                intent.putExtra("is_interest", 0);
                ActivityNavigator.getInstance().startActivity(activity, intent);
            }
        }
    }
}
