/*
 * Supplies a fixed set of splash fragments, one per position, each created from its position
 * index.
 */
package com.kakao.topkber.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.kakao.topkber.fragment.SplashItemFragment;

public class SplashAdapter extends FragmentPagerAdapter {

    public SplashAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Four pages, so positions 0 to 3 reach SplashItemFragment.newInstance.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        return SplashItemFragment.newInstance(position);
    }
}
