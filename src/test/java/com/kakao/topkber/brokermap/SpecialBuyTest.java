/*
 * Tests the buy form reached from the home entrance 找房子. One test fills the form completely,
 * checks the posted preference, and checks that reopening shows the same choices. The other walks
 * through each refusal in the order the form checks them, and ends by showing that nothing was
 * uploaded. open logs in through goHome, keeps the home activity in home for later taps of the
 * same entrance, and follows to the form. submitRefused waits out the submit button's one-second
 * guard, taps it and reads the toast.
 */
package com.kakao.topkber.brokermap;

import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.FindBrokerSpecialBuyActivity;
import com.kakao.topkber.activity.FindLoadingActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.util.PrefsStore;
import com.kakao.widget.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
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

/** Job: find a broker to buy in an area drawn on the map (home entrance 找房子). */
@RunWith(RobolectricTestRunner.class)
public class SpecialBuyTest {
    private BackendServer server;
    /**
     * Set by open; later taps of the entrance go through it, so open must run first in every test.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // freshInstall returns the stub server whose recorded requests the tests read back.
        server = freshInstall();
    }

    @Test
    public void aDrawnAreaWithBudgetAreaAndTypeIsUploadedAndPostedAndTheFormComesBack() throws Exception {
        FindBrokerSpecialBuyActivity buy = open("13800138000");
        MapScreens.fillInBuy(buy);
        tap(buy.findViewById(R.id.ib_broker_ajust));

        // Submitting moves on to the loading screen; the body the server received is then read as
        // JSON.
        assertEquals(FindLoadingActivity.class.getName(), nextScreen().getComponent().getClassName());
        JsonObject posted = server.last("/apikber/v1/preference/interestArea").json();
        assertEquals(150, posted.get("budget_bottom").getAsInt());
        assertEquals(250, posted.get("budget_top").getAsInt());
        assertEquals(90, posted.get("area_bottom").getAsInt());
        assertEquals(140, posted.get("area_top").getAsInt());
        assertEquals(2, posted.get("house_type").getAsInt());
        assertEquals("1", posted.get("tags").getAsString());
        // No city was picked, so the post carries the default city's id.
        assertEquals(112, posted.get("cityId").getAsInt());
        assertTrue(posted.get("picWidth").getAsInt() > 0 && posted.get("picLength").getAsInt() > 0);
        MapScreens.assertAreaPosted(posted);

        // Reopening the form from home shows the values just posted.
        MapScreens.tapEntrance(home, R.string.find_house);
        FindBrokerSpecialBuyActivity again = follow(FindBrokerSpecialBuyActivity.class);
        assertEquals("150-250万", ((TextView) again.findViewById(R.id.tv_budget_value)).getText().toString());
        assertEquals("90-140㎡", ((TextView) again.findViewById(R.id.tv_area_value)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_second)).isChecked());
    }

    @Test
    public void eachMissingPartIsRefusedInOrderAndBackClearsTheDrawingFirst() throws Exception {
        // With NINGBO stored, the form loads for a city without intervals.
        PrefsStore.getInstance().putString("select_city", MapScreens.NINGBO);
        // The last upload before the test is kept so that, at the end, an identical request object
        // shows no new upload was recorded.
        BackendServer.Request earlier = server.last("/apikber/v1/function/fileUpload");
        FindBrokerSpecialBuyActivity buy = open("13800138000");
        // With nothing drawn, the first refusal concerns the drawing.
        submitRefused(buy, R.string.corner_null);
        MapScreens.drawArea(buy, R.id.fl_map_container);
        submitRefused(buy, R.string.config_get_null); // 宁波 has no intervals configured
        // Even the area row refuses to open, for lack of intervals.
        tap(buy.findViewById(R.id.rl_special_buy_area));
        assertEquals(app().getString(R.string.area_get_null), ShadowToast.getTextOfLatestToast());
        buy.finish();

        // An empty select_city falls back to the default city.
        PrefsStore.getInstance().putString("select_city", ""); // back to the default city
        MapScreens.tapEntrance(home, R.string.find_house);
        buy = follow(FindBrokerSpecialBuyActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog); // the default city's intervals are asked for
        // Drawing waits until the intervals have closed the loading dialog.
        waitUntil("the intervals to close the loading dialog", () -> !ShadowDialog.getLatestDialog().isShowing());
        MapScreens.drawArea(buy, R.id.fl_map_container);
        passTime(1600);
        // After drawing, the refusals come in this order: budget, then area, then house type; each
        // wheel pick at index 0 lifts one.
        submitRefused(buy, R.string.budget_null);
        tap(buy.findViewById(R.id.rl_special_buy_budget));
        MapScreens.pick(buy.findViewById(R.id.swl_special_buy), 0);
        submitRefused(buy, R.string.area_null);
        tap(buy.findViewById(R.id.rl_special_buy_area));
        MapScreens.pick(buy.findViewById(R.id.swl_special_buy), 0);
        submitRefused(buy, R.string.house_type_null);
        tap(buy.findViewById(R.id.rb_unlimited));

        // The first back press only clears the drawing and keeps the screen.
        buy.onBackPressed();
        assertFalse(buy.isFinishing());
        submitRefused(buy, R.string.corner_null); // back cleared the drawing
        MapScreens.drawAgain(buy, R.id.fl_map_container);
        // drawAgain submits at once and submitRefused waits only one second, less than the 1.5 s
        // before the snapshot, so the picture is still missing.
        submitRefused(buy, R.string.fail_to_complete_pic_upload); // the snapshot comes 1.5 s after drawing
        // The first of these two presses clears the new drawing; the second closes the screen.
        buy.onBackPressed();
        buy.onBackPressed();
        assertTrue(buy.isFinishing());
        assertSame(earlier, server.last("/apikber/v1/function/fileUpload")); // nothing sent
    }

    /** Logs in, opens home and taps 找房子. */
    private FindBrokerSpecialBuyActivity open(String phone) throws Exception {
        home = goHome(server, phone);
        MapScreens.tapEntrance(home, R.string.find_house);
        return follow(FindBrokerSpecialBuyActivity.class);
    }

    private static void submitRefused(FindBrokerSpecialBuyActivity buy, int message) {
        MapScreens.submitRefused(buy, R.id.ib_broker_ajust, message);
    }
}
