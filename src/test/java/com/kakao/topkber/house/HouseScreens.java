/*
 * Shared navigation for the house tests, as a logged-in user moves through the app. It goes from
 * home to the recommended-houses list, and from a named row to that house's details. It also finds
 * list rows by the text they show. Tests chain goHome, recommendedHouses and waitForRow, then
 * follow the details screen. Row lookups see only rows that are currently laid out as the
 * RecyclerView's children.
 */
package com.kakao.topkber.house;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.BuildListActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.HouseDetailsActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.openMyEntry;
import static com.kakao.topkber.AppFlow.textView;
import static com.kakao.topkber.AppFlow.waitUntil;

/** The ways to the house screens, as a logged-in user goes. */
final class HouseScreens {

    private HouseScreens() {
    }

    /** The 个人 tab's 我的楼盘 entry; the controller takes it through pause and resume. */
    static ActivityController<BuildListActivity> recommendedHouses(HomeActivity home) throws Exception {
        openMyEntry(home, R.string.my_entrance_build);
        // The list is built from the intent the entry started, and setup takes it to resumed. The
        // controller is returned so tests can later pause, stop, restart and resume it.
        return Robolectric.buildActivity(BuildListActivity.class, nextScreen()).setup();
    }

    /** A house's details, opened from the phone's recommended houses. */
    static HouseDetailsActivity details(BackendServer server, String phone, String house) throws Exception {
        RecyclerView rows = (RecyclerView) recommendedHouses(goHome(server, phone)).get().findViewById(R.id.rv_build_list);
        waitForRow(rows, house).performClick();
        HouseDetailsActivity details = follow(HouseDetailsActivity.class);
        // The details count as open once their content fragment is attached.
        waitUntil("the house's details", () -> details.getSupportFragmentManager().findFragmentById(R.id.house_details_content) != null);
        return details;
    }

    /** The list's row that shows a text, or null. */
    static View row(RecyclerView list, String text) {
        // RecyclerView children are only the rows laid out on screen, so a row scrolled out of
        // view returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textView(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the list's row that shows a text. */
    static View waitForRow(RecyclerView list, String text) throws InterruptedException {
        // The condition looks the row up again on each poll, and the row is fetched once more for
        // the return value.
        waitUntil("the row of " + text, () -> row(list, text) != null);
        return row(list, text);
    }
}
