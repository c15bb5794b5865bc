package com.kakao.topkber.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.kakao.topkber.fragment.BrokerBusinessAbilityFragment;
import com.kakao.topkber.fragment.BrokerCommentFragment;
import com.kakao.topkber.fragment.BrokerOverviewFragment;
import com.kakao.topkber.model.bean.NewBrokerDetails;

/**
 * Pages three broker detail tabs, business ability, overview and comments, each built from the
 * same broker details. Fragments are created on demand by position.
 */
public class SuperBrokerDetailAdapter extends FragmentStatePagerAdapter {

    Context context;
    NewBrokerDetails brokerDetails;

    public SuperBrokerDetailAdapter(Context context, FragmentManager fm, NewBrokerDetails brokerDetails) {
        super(fm);
        this.context = context;
        this.brokerDetails = brokerDetails;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Only positions 0 to 2 are handled. Any other position returns null.
        switch (i) {
            case 0:
                fragment = BrokerBusinessAbilityFragment.newInstance(brokerDetails);
                break;
            case 1:
                fragment = BrokerOverviewFragment.newInstance(brokerDetails);
                break;
            case 2:
                fragment = BrokerCommentFragment.newInstance(brokerDetails);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle, or a page would get a null fragment
        // and an empty title.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                title = "业务能力";
                break;
            case 1:
                title = "个人介绍";
                break;
            case 2:
                title = "评价";
                break;
        }
        return title;
    }
}
