/*
 * Click handler that opens the city picker. It passes the home fragment's serviceCities under the
 * "citys" extra and starts the screen for a result through the fragment itself. The chosen city
 * therefore comes back to the fragment's onActivityResult with REQUEST_CHANGE_CITY.
 */
package com.kakao.topkber.fragment;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.ChangeCityActivity;
import com.kakao.topkber.constant.RequestCodes;

class HomeChangeCityClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    HomeChangeCityClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(homeFragment.getActivity(), ChangeCityActivity.class);
        intent.putExtra("citys", homeFragment.serviceCities);
        homeFragment.startActivityForResult(intent, RequestCodes.REQUEST_CHANGE_CITY);
        // The transition override has to follow the start call. The 0 means the current screen
        // plays no exit animation.
        homeFragment.getActivity().overridePendingTransition(R.anim.activity_bottom_in, 0);
    }
}
