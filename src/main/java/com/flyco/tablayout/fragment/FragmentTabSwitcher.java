/*
 * Keeps a fixed list of fragments in one container and shows one of them at a time. The
 * constructor adds every fragment hidden, in one transaction each, then calls selectTab(0);
 * selectTab then commits a show or a hide for every fragment.
 */
package com.flyco.tablayout.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * TabLayout 与 Fragment 切换器
 */
public class FragmentTabSwitcher {
    private FragmentManager fragmentManager;
    private int containerId;
    private ArrayList<Fragment> fragments;
    private int currentIndex;

    public FragmentTabSwitcher(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        initFragments();
    }

    private void initFragments() {
        for (Fragment fragment : fragments) {
            fragmentManager.beginTransaction()
                           .add(containerId, fragment)
                           .hide(fragment)
                           .commit();
        }
        // With an empty list no transaction runs, and currentIndex still becomes 0.
        selectTab(0);
    }

    /**
     * An index outside 0..size-1 hides every fragment, yet it is still stored in currentIndex.
     */
    public void selectTab(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == index) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
            fragmentTransaction.commit();
        }
        this.currentIndex = index;
    }
}
