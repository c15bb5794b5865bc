/*
 * Drives the buy-in-a-community form, which is entered from home, and checks three things: a full
 * fill-in posts the chosen community, intervals and tag to the village path; an empty form rejects
 * submit one missing field at a time; and a city with no intervals refuses to open the budget and
 * area wheels. Each test gets the form through form(). pickHotHouse makes a round trip through
 * SearchActivity and hands its result back by hand. pick turns the single wheel the form shares
 * for budget and area.
 */
package com.kakao.topkber.findbroker;

import com.google.gson.JsonObject;
import com.kakao.common.widget.wheel.SingleWheelLayout;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.FindBrokerWithHouseActivity;
import com.kakao.topkber.activity.FindLoadingActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.SearchActivity;
import com.kakao.util.PrefsStore;
import com.kakao.widget.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.textView;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job: buy in a community (home entrance 指定楼盘). */
public class CommunityBuyTest extends FormTest {
    @Test
    public void aHotHouseBudgetAndAreaFromTheIntervalConfigArePosted() throws Exception {
        FindBrokerWithHouseActivity form = form();
        // The name must appear among the hot houses the search screen loads, because it is found
        // and tapped by its exact text. The form then shows it as the intention name.
        pickHotHouse(form, "西溪诚园");
        assertEquals("西溪诚园", text(form, R.id.community_intention_name));
        // The options are indexes into the intervals the form fetched for the city. Budget option
        // 1 gives the bounds 150 and 250 asserted below, and area option 2 gives 90 and 140.
        pick(form, R.id.find_broker_budget_container, 1);
        pick(form, R.id.find_broker_area_container, 2);
        // Tapping the first tag row selects it, and the post then carries a tags value of "1".
        row(form, R.id.tag_recycler, 0).performClick();
        press(form, R.id.find_broker_submit);

        // starts only compares the class of the next started intent. The loading screen itself is
        // never created.
        starts(FindLoadingActivity.class);
        // Reads the latest request the server recorded on this path and parses its body as JSON.
        JsonObject posted = server.last("/apikber/v1/preference/village").json();
        assertEquals(3003, posted.get("communityId").getAsInt());
        assertEquals(2, posted.get("type").getAsInt());
        // Gson's getAsString also accepts a JSON number, so these checks pin the digits rather
        // than the JSON type.
        assertEquals("150", posted.get("budget_bottom").getAsString());
        assertEquals("250", posted.get("budget_top").getAsString());
        assertEquals("90", posted.get("area_bottom").getAsString());
        assertEquals("140", posted.get("area_top").getAsString());
        assertEquals("1", posted.get("tags").getAsString());
    }

    @Test
    public void eachMissingFieldIsAskedForInTurn() throws Exception {
        FindBrokerWithHouseActivity form = form();
        // Taken before the first tap, so the assertSame at the end shows that no rejected submit
        // added a request.
        BackendServer.Request before = server.last("/apikber/v1/preference/village");
        // The checks run in a fixed order: community, then budget, then area. A message appears
        // only once every earlier field is filled.
        press(form, R.id.find_broker_submit);
        waitForToast(R.string.null_community_intention_name);
        pickHotHouse(form, "翠苑二区");
        press(form, R.id.find_broker_submit);
        waitForToast(R.string.null_budget);
        // Only the budget is chosen here, which leaves area as the field still missing.
        pick(form, R.id.find_broker_budget_container, 0);
        press(form, R.id.find_broker_submit);
        waitForToast(R.string.null_area);
        assertSame(before, server.last("/apikber/v1/preference/village")); // nothing was sent
    }

    @Test
    public void inACityWithoutIntervalsTheBudgetAndAreaCannotBeChosen() throws Exception {
        HomeActivity home = home();
        // Home stores a non-zero select_city_id_new once it has settled on a city. The wait keeps
        // home from overwriting the values written below.
        waitUntil("the located city", () -> PrefsStore.getInstance().getInt("select_city_id_new", 0) != 0);
        PrefsStore.getInstance().putString("select_city", // set after home chose its city: the form asks for the intervals
                "{\"cityId\":113,\"cityName\":\"宁波\",\"cityLatitude\":29.868,\"cityLongitude\":121.544}");
        PrefsStore.getInstance().putInt("select_city_id_new", 113);
        FindBrokerWithHouseActivity form = entrance(home, R.string.find_find_with_house, FindBrokerWithHouseActivity.class);
        // Opening the form shows a LoadingDialog while the intervals are requested. Tapping waits
        // until that request has answered and closed it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        waitUntil("the intervals to close the loading dialog", () -> !ShadowDialog.getLatestDialog().isShowing());
        pickCommunity(form, R.id.community_intention, "东部", 0);
        press(form, R.id.find_broker_submit);
        // A community is picked, so submit now reports the missing price intervals rather than an
        // empty budget.
        waitForToast(R.string.none_default_price_interval);
        // These taps show tips instead of a wheel. waitForToast compares only the latest toast, so
        // the area tip in between is what makes the second price tip a new one.
        form.findViewById(R.id.find_broker_area_container).performClick();
        waitForToast(R.string.none_default_area_interval);
        form.findViewById(R.id.find_broker_budget_container).performClick();
        waitForToast(R.string.none_default_price_interval);
    }

    /**
     * Each call logs in and enters from home again, so call it once per test.
     */
    private FindBrokerWithHouseActivity form() throws Exception {
        return entrance(home(), R.string.find_find_with_house, FindBrokerWithHouseActivity.class);
    }

    /**
     * Opens the search from the community row and waits for the named hot house to appear in the
     * tag list. It then taps it and delivers the search's result to the form through returnTo.
     */
    private static void pickHotHouse(FindBrokerWithHouseActivity form, String name) throws Exception {
        form.findViewById(R.id.community_intention).performClick();
        SearchActivity search = follow(SearchActivity.class);
        waitUntil("the hot house " + name, () -> textView(search.findViewById(R.id.tag_list_view), name) != null);
        textView(search.findViewById(R.id.tag_list_view), name).performClick();
        returnTo(form, search);
    }

    /** Opens a wheel of the form, turns it to an option and confirms. */
    private static void pick(FindBrokerWithHouseActivity form, int field, int option) {
        // Tapping a budget or area field opens the shared wheel in find_broker_pick_container.
        form.findViewById(field).performClick();
        SingleWheelLayout wheel = (SingleWheelLayout) form.findViewById(R.id.find_broker_pick_container);
        // option is an index into the wheel's current items, and confirm takes whichever item is
        // current.
        wheel.getWheelView().setCurrentItem(option);
        wheel.findViewById(R.id.tv_confirm).performClick();
    }
}
