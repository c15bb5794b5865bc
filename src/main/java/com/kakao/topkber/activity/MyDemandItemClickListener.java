/*
 * Opens the demand details screen for a tapped entry in the demand list, passing the demand's id
 * and type.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.adapter.recyclerview.OnItemClickListener;
import com.kakao.topkber.model.bean.AllHouseDemand;
import com.kakao.util.ActivityNavigator;

class MyDemandItemClickListener implements OnItemClickListener {
    final MyDemandActivity activity;

    MyDemandItemClickListener(MyDemandActivity myDemandActivity) {
        this.activity = myDemandActivity;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object demand, int position) {
        // The list must hold AllHouseDemand objects; any other type throws ClassCastException
        // here.
        AllHouseDemand houseDemand = (AllHouseDemand) demand;
        Intent intent = new Intent(this.activity, DemandDetailsActivity.class);
        // DemandDetailsActivity must read the extras under these exact keys.
        intent.putExtra("demand_ID", houseDemand.getDemandId());
        intent.putExtra("demand_type", houseDemand.getType());
        ActivityNavigator.getInstance().startActivity(this.activity, intent);
    }
}
