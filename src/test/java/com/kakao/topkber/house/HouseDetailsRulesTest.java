/*
 * Tests the house details rules on a fresh stub backend per test: sharing a house that never
 * loaded fails with a toast, and a collect the server refuses leaves the toggle on collect.
 * collect calls the app's own API client synchronously, changing the server's collection state
 * without the screen knowing. The screen's next toggle therefore meets a state it did not expect.
 */
package com.kakao.topkber.house;

import android.content.Intent;
import android.view.View;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.HouseDetailsActivity;
import com.kakao.topkber.retrofit.client.io.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.house.HouseScreens.details;
import static com.kakao.topkber.house.NewHouseDetailsTest.COLLECTION;
import static com.kakao.topkber.house.NewHouseDetailsTest.collectButton;
import static com.kakao.topkber.house.NewHouseDetailsTest.shareButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The house details' rules: who can share, sharing before the house is there, a failed collect. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailsRulesTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
    }

    @Test
    public void aHouseThatDoesNotLoadCannotBeShared() throws Exception {
        goHome(server, "13700137000"); // in service: the share button is there
        // House 9999 is unknown to the stub server, which refuses it with the 房源不存在 toast.
        Intent unknown = new Intent(app(), HouseDetailsActivity.class)
                .putExtra("house_id", 9999).putExtra("House_category", 1);
        HouseDetailsActivity details = open(unknown);
        waitUntil("the server's refusal", () -> "房源不存在".equals(ShadowToast.getTextOfLatestToast()));
        // No price view means the details never loaded.
        assertNull(details.findViewById(R.id.price));
        shareButton(details).performClick();
        // The share failure toast is checked without waiting, so it is shown as soon as the button
        // is clicked.
        assertEquals("分享房源失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCollectTheServerRefusesTurnsTheToggleBack() throws Exception {
        HouseDetailsActivity details = details(server, "13800138000", "延安府");
        assertEquals(View.GONE, shareButton(details).getVisibility()); // not in service: no sharing

        collect(3002, 1); // collected meanwhile on another phone
        collectButton(details).performClick();
        // The first click's answer ends with the uncollect toast once the collection request is
        // recorded, and the success toast is never shown.
        waitUntil("the refusal", () -> server.last(COLLECTION) != null && "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowToast.showedToast("收藏成功"));

        // The server's state is put back to uncollected. The button still means collect, so the
        // next click should succeed.
        collect(3002, 0);
        // Taking the size first makes the wait require a request sent after this point, not just a
        // matching toast.
        int sent = server.requests().size();
        collectButton(details).performClick(); // still the collect button
        waitUntil("the collect answer", () -> server.requests().size() > sent && "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The retry posts isCollection 1, so the toggle was still on collect.
        assertEquals(1, server.last(COLLECTION).json().get("isCollection").getAsInt());
        // Leaves house 3002 uncollected on the server when the test ends.
        collect(3002, 0);
    }

    /**
     * Sends a collection change for a house through the app's API as a blocking call, so it has
     * taken effect before the next line runs.
     */
    private static void collect(int houseId, int state) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("houseId", houseId);
        body.put("isCollection", state);
        ApiClient.getInstance().getKberApi().collectionHouse(body).execute();
    }
}
