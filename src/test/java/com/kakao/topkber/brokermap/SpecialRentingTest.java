/*
 * Tests the rent form reached from the home entrance 我要租房. One test fills it with fillInRenting
 * and checks every field of the posted preference, including the drawn area. The other walks
 * through the refusals in order. It then shows that 重画 and a redraw clear the drawing and the
 * price, and that back clears the drawing before closing. open and submitRefused work as in the
 * buy tests: open logs in, keeps home and follows to the form, and submitRefused taps the submit
 * button after its one-second guard.
 */
package com.kakao.topkber.brokermap;

import com.google.gson.JsonObject;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.FindBrokerSpecialRentingActivity;
import com.kakao.topkber.activity.FindLoadingActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.util.PrefsStore;
import com.kakao.widget.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.tap;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job: find a broker to rent in an area drawn on the map (home entrance 我要租房). */
@RunWith(RobolectricTestRunner.class)
public class SpecialRentingTest {
    private BackendServer server;
    /**
     * Set by open and reused to tap the entrance again, so open must come first.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
    }

    @Test
    public void aDrawnAreaWithPriceRoomsAndRentTypeIsUploadedAndPosted() throws Exception {
        FindBrokerSpecialRentingActivity rent = open("13800138000");
        MapScreens.fillInRenting(rent);
        tap(rent.findViewById(R.id.submit_btn));

        assertEquals(FindLoadingActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The rent form posts to its own path, read back from the stub server as JSON.
        JsonObject posted = server.last("/apikber/v1/preference/rentHouse").json();
        assertEquals("2500-5000", posted.get("price").getAsString());
        assertEquals(3, posted.get("room").getAsInt());
        assertEquals(2, posted.get("rentType").getAsInt());
        assertEquals("2", posted.get("tags").getAsString());
        assertEquals(3, posted.get("type").getAsInt());
        // No city was picked, so the default city's id is posted.
        assertEquals(112, posted.get("cityId").getAsInt());
        MapScreens.assertAreaPosted(posted);
    }

    @Test
    public void eachMissingPartIsRefusedInOrderRedrawingAsksForThePriceAgainAndBackClearsTheDrawingFirst() throws Exception {
        PrefsStore.getInstance().putString("select_city", MapScreens.NINGBO);
        // The last rent post before the test is kept to prove, by identity at the end, that
        // nothing new was posted.
        BackendServer.Request earlier = server.last("/apikber/v1/preference/rentHouse");
        FindBrokerSpecialRentingActivity rent = open("13800138000");
        // With nothing drawn, the drawing is asked for first.
        submitRefused(rent, R.string.string_paint_first);
        MapScreens.drawArea(rent, R.id.fl_mapview_container);
        // With NINGBO there are no price intervals, so the form stops at this refusal.
        submitRefused(rent, R.string.string_price_config_invalid); // 宁波 has no intervals configured
        rent.finish();

        PrefsStore.getInstance().putString("select_city", ""); // back to the default city
        MapScreens.tapEntrance(home, R.string.find_broker_renting_house);
        rent = follow(FindBrokerSpecialRentingActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog); // the default city's intervals are asked for
        // Drawing waits until the intervals have arrived and the loading dialog has closed.
        waitUntil("the intervals to close the loading dialog", () -> !ShadowDialog.getLatestDialog().isShowing());
        MapScreens.drawArea(rent, R.id.fl_mapview_container);
        passTime(1600);
        // The refusals now come in this order, each lifted by the pick after it:
        // string_input_price_high, then string_input_price_low after the price wheel, then
        // string_choose_house_type after the room wheel.
        submitRefused(rent, R.string.string_input_price_high);
        tap(rent.findViewById(R.id.rl_price_select));
        MapScreens.pick(rent.findViewById(R.id.wheel_price), 0);
        submitRefused(rent, R.string.string_input_price_low);
        tap(rent.findViewById(R.id.rl_room_select));
        MapScreens.pick(rent.findViewById(R.id.wheel_room), 0);
        submitRefused(rent, R.string.string_choose_house_type);
        tap(rent.findViewById(R.id.rb_house_type_entire));

        // 重画 drops the drawing, so the drawing refusal comes first again.
        tap(rent.findViewById(R.id.text_reset)); // 重画
        submitRefused(rent, R.string.string_paint_first);
        MapScreens.drawAgain(rent, R.id.fl_mapview_container);
        // After a redraw the price must be picked again, though it was picked before.
        submitRefused(rent, R.string.string_choose_price_interval);
        assertSame(earlier, server.last("/apikber/v1/preference/rentHouse")); // nothing sent

        rent.onBackPressed(); // back clears the drawing before it closes the screen
        assertFalse(rent.isFinishing());
        submitRefused(rent, R.string.string_paint_first);
        // With the drawing already cleared, this press closes the screen.
        rent.onBackPressed();
        assertTrue(rent.isFinishing());
    }

    /** Logs in, opens home and taps 我要租房. */
    private FindBrokerSpecialRentingActivity open(String phone) throws Exception {
        home = goHome(server, phone);
        MapScreens.tapEntrance(home, R.string.find_broker_renting_house);
        return follow(FindBrokerSpecialRentingActivity.class);
    }

    private static void submitRefused(FindBrokerSpecialRentingActivity rent, int message) {
        MapScreens.submitRefused(rent, R.id.submit_btn, message);
    }
}
