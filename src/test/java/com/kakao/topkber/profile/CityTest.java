/*
 * Tests how the home screen settles on a service city. Two system properties steer the location
 * stub: the city name the fix reports and how long the fix is delayed. Both are cleared after
 * every test. goHomeIn either lets the fix come after the service cities or holds the backend so
 * the fix comes first. assertCity checks the stored id, the stored city JSON, the label and the
 * interval config request. A fix in an unserved city, or one with no address, brings up a city
 * picker that can't be cancelled.
 */
package com.kakao.topkber.profile;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.ChangeCityActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.fragment.HomeFragment;
import com.kakao.topkber.model.bean.ServiceCity;
import com.kakao.topkber.utils.IntervalConfigManager;
import com.kakao.util.PrefsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.launchApp;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.textView;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.profile.Screens.clickText;
import static com.kakao.topkber.profile.Screens.openForResult;
import static com.kakao.topkber.profile.Screens.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: choose the service city on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CityTest {

    @After
    public void locateByDefault() {
        // Clears the location stub's settings so the next test inherits neither a city nor a
        // delay.
        System.clearProperty("baidu.location.city");
        System.clearProperty("baidu.location.delay");
    }

    @Test
    public void theLocatedCityIsTakenAndTheLabelPicksAnotherWithItsEntrances() throws Exception {
        BackendServer server = freshInstall();
        // With no delay the fix arrives before the city list, and the served 滨江 becomes id 235.
        HomeActivity home = goHomeIn(server, "滨江", 0);
        TextView label = (TextView) Screens.tabView(home, HomeFragment.class).findViewById(R.id.id_home_city);
        waitUntil("the located city stored", () -> PrefsStore.getInstance().getInt("select_city_id_new", 0) != 0);
        assertCity(server, home, 235, "滨江");
        // Entrances follow the chosen city: 滨江 lacks the decoration entry, while 杭州, id 112, shows
        // it but not the mortgage query.
        assertNull(textView(home.findViewById(R.id.id_home_entry_pager), app().getString(R.string.title_home_entrance_decoration)));

        label.performClick();
        // The label starts the change screen for a result; returnResult carries the picked city
        // back to home.
        ChangeCityActivity change = openForResult();
        clickText(change, "杭州");
        returnResult(home, change);
        assertCity(server, home, 112, "杭州");
        assertNotNull(textView(home.findViewById(R.id.id_home_entry_pager), app().getString(R.string.title_home_entrance_decoration)));
        assertNull(textView(home.findViewById(R.id.id_home_entry_pager), app().getString(R.string.mortgage_query)));
    }

    @Test
    public void aLocatedCityWaitsForTheFixThatComesAfterTheCities() throws Exception {
        BackendServer server = freshInstall();
        HomeActivity home = goHomeIn(server, "滨江", 2000); // the cities come first, as on a phone
        waitUntil("the service cities", () -> servedCities(home) > 0);
        // No picker appears while the fix is still pending, even though the city list has arrived.
        assertNull(ShadowDialog.getLatestDialog());
        // Two seconds of simulated time let the delayed fix land.
        passTime(2000);
        waitUntil("the located city stored", () -> PrefsStore.getInstance().getInt("select_city_id_new", 0) != 0);
        assertCity(server, home, 235, "滨江");
    }

    @Test
    public void aLocatedCityThatIsNotServedBringsOnePicker() throws Exception {
        BackendServer server = freshInstall();
        HomeActivity home = goHomeIn(server, "宁波市", 2000);
        waitUntil("the service cities", () -> servedCities(home) > 0);
        passTime(2000);
        waitUntil("the city picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(picker).isCancelable());
        // The picker lists only served cities, and nothing is stored until one is picked.
        assertNull(textView(picker.getWindow().getDecorView(), "宁波")); // not served
        assertEquals(0, PrefsStore.getInstance().getInt("select_city_id_new", 0)); // nothing chosen under it
        clickText(picker.getWindow().getDecorView(), "滨江");
        assertFalse(picker.isShowing());
        assertCity(server, home, 235, "滨江");
        // Only one dialog was ever shown during the test, so no second picker followed the choice.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aFixWithoutAnAddressBringsThePicker() throws Exception {
        BackendServer server = freshInstall();
        HomeActivity home = goHomeIn(server, "", 2000); // the fix's city can't be told
        waitUntil("the service cities", () -> servedCities(home) > 0);
        passTime(2000);
        waitUntil("the city picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The picker is up but no city has been stored.
        assertEquals(0, PrefsStore.getInstance().getInt("select_city_id_new", 0));
    }

    @Test
    public void theCityScreenWithoutCitiesSaysSoAndCloses() throws Exception {
        freshInstall();
        // An empty city list handed to the change screen is treated as a network error: it toasts
        // and finishes.
        ChangeCityActivity change = open(new Intent(app(), ChangeCityActivity.class).putExtra("citys", new ArrayList<ServiceCity>()));
        assertEquals(app().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
    }

    /**
     * Reads HomeFragment's private serviceCities list by reflection to learn when the cities have
     * loaded; a missing field fails the test with an AssertionError.
     */
    private static int servedCities(HomeActivity home) {
        try {
            Field cities = HomeFragment.class.getDeclaredField("serviceCities");
            cities.setAccessible(true);
            return ((List<?>) cities.get(Screens.fragment(home, HomeFragment.class))).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in and goes home located in the city: the fix comes after the city list when delayed, else before it. */
    private static HomeActivity goHomeIn(BackendServer server, String city, long delay) throws Exception {
        System.setProperty("baidu.location.city", city);
        System.setProperty("baidu.location.delay", String.valueOf(delay));
        // With a delay the plain home flow is enough, since the fix comes later anyway.
        if (delay > 0) {
            return goHome(server, "13800138000");
        }
        // Without a delay: log in, launch, and let 3 s of simulated time cover the launch screen;
        // home is then created and its due tasks run while the server's lock is held.
        logIn(server, "13800138000");
        launchApp();
        passTime(3000);
        synchronized (server) { // the backend answers once the fix is in
            HomeActivity home = follow(HomeActivity.class);
            passTime(0);
            return home;
        }
    }

    /** The city is stored, labelled and its interval config fetched. */
    private static void assertCity(BackendServer server, HomeActivity home, int cityId, String name) throws Exception {
        // Along with the id, label and stored JSON, the interval config must be cached for this
        // city and the last configuration/get request must carry the same city id.
        assertEquals(cityId, PrefsStore.getInstance().getInt("select_city_id_new", 0));
        assertTrue(PrefsStore.getInstance().getString("select_city", "").contains("\"cityName\":\"" + name + "\""));
        TextView label = (TextView) Screens.tabView(home, HomeFragment.class).findViewById(R.id.id_home_city);
        assertEquals(name, label.getText().toString());
        waitUntil("the city's intervals", () -> IntervalConfigManager.getInstance().getIntervalConfig(cityId) != null);
        assertEquals(String.valueOf(cityId), server.last("/apikber/v1/configuration/get").params.get("cityId"));
    }
}
