package com.kakao.topkber.house;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.BuildListActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.HouseDetailsActivity;
import com.kakao.topkber.fragment.MyFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.launchApp;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.waitUntil;

/** The ways to the house screens, as a logged-in user goes. */
final class HouseScreens {

    private HouseScreens() {
    }

    /** Logs the phone in and opens the app on the home screen. */
    static HomeActivity home(BackendServer server, String phone) throws Exception {
        logIn(server, phone);
        launchApp();
        passTime(3000);
        return follow(HomeActivity.class);
    }

    /** The 个人 tab's 我的楼盘 entry; the controller takes it through pause and resume. */
    static ActivityController<BuildListActivity> recommendedHouses(HomeActivity home) throws Exception {
        CommonTabLayout tabs = (CommonTabLayout) home.findViewById(R.id.home_ctl);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        RecyclerView entrances = (RecyclerView) myTab(home).findViewById(R.id.id_home_entrance);
        waitUntil("the 个人 tab's entries", () -> row(entrances, home.getString(R.string.my_entrance_build)) != null);
        row(entrances, home.getString(R.string.my_entrance_build)).performClick();
        return Robolectric.buildActivity(BuildListActivity.class, nextScreen()).setup();
    }

    /** A house's details, opened from the phone's recommended houses. */
    static HouseDetailsActivity details(BackendServer server, String phone, String house) throws Exception {
        RecyclerView rows = (RecyclerView) recommendedHouses(home(server, phone)).get().findViewById(R.id.rv_build_list);
        waitForRow(rows, house).performClick();
        HouseDetailsActivity details = follow(HouseDetailsActivity.class);
        waitUntil("the house's details", () -> details.getSupportFragmentManager().findFragmentById(R.id.house_details_content) != null);
        return details;
    }

    private static View myTab(HomeActivity home) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MyFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no 个人 tab");
    }

    /** The list's row that shows a text, or null. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the list's row that shows a text. */
    static View waitForRow(RecyclerView list, String text) throws InterruptedException {
        waitUntil("the row of " + text, () -> row(list, text) != null);
        return row(list, text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return view.isShown() && text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
