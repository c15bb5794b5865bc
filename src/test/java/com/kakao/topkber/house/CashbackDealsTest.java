/*
 * Tests the cashback deals list opened from home. It checks that rows are grouped by area, that a
 * deal opens its house, that a second visit is served without a new request, and that a pull-down
 * fetches again. Requests are counted by walking every request the stub server recorded on the
 * REBATE path. The count taken before reopening must stay the same, and it must grow by exactly
 * one after the pull.
 */
package com.kakao.topkber.house;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.CashbackBuildListActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.HouseDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.pullDown;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.house.HouseScreens.row;
import static com.kakao.topkber.house.HouseScreens.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Job: the city's cashback deals by area, kept for a day, pulled anew; a deal opens its house. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // every deal on one screen
public class CashbackDealsTest {
    private static final String REBATE = "/apikber/v1/house/rebate/group";

    @Test
    public void theDealsAreGroupedByAreaKeptAndPulledAnewAndOpenTheirHouse() throws Exception {
        BackendServer server = freshInstall();
        HomeActivity home = goHome(server, "13800138000");
        home.findViewById(R.id.id_cashback).performClick();
        CashbackBuildListActivity deals = follow(CashbackBuildListActivity.class);
        RecyclerView rows = (RecyclerView) deals.findViewById(R.id.rv_build_list);
        waitForRow(rows, "江南府");
        // Parameters are strings, so the city is checked as "112".
        assertEquals("112", server.last(REBATE).params.get("cityId"));
        // Each area header shows its number of deals and its lowest price. row matches any row
        // holding a view with that exact text.
        assertNotNull(row(rows, "2个楼盘  48000元/㎡起")); // 上城区
        assertNotNull(row(rows, "上城区 | 128-165㎡"));
        assertNotNull(row(rows, "1个楼盘  38000元/㎡起")); // 滨江区
        assertNull(row(rows, "西溪府")); // no cashback

        row(rows, "江南府").performClick();
        // The tapped deal's intent carries house 3003. getIntExtra's default of 0 would fail the
        // check if the extra were missing.
        Intent house = nextScreen();
        assertEquals(3003, house.getIntExtra("house_id", 0));
        HouseDetailsActivity details = open(house);
        // The details count as loaded once the price view exists.
        waitUntil("the house's details", () -> details.findViewById(R.id.price) != null);

        // The count is taken after the first load. Reopening within the day must show the kept
        // deals without adding a request.
        int sent = count(server);
        home.findViewById(R.id.id_cashback).performClick();
        CashbackBuildListActivity again = follow(CashbackBuildListActivity.class);
        RecyclerView kept = (RecyclerView) again.findViewById(R.id.rv_build_list);
        waitForRow(kept, "江南府");
        assertEquals(sent, count(server));

        pullDown(kept);
        // The pull-down must add exactly one request; a count above sent + 1 never satisfies the
        // condition.
        waitUntil("the deals fetched anew", () -> count(server) == sent + 1);
    }

    /**
     * Walks every recorded request and returns 0 when none matches the REBATE path.
     */
    private static int count(BackendServer server) {
        int found = 0;
        for (BackendServer.Request request : server.requests()) {
            found += request.path.equals(REBATE) ? 1 : 0;
        }
        return found;
    }
}
