/*
 * Tests a new house's details reached from the recommended houses, then collecting, sharing and
 * uncollecting it. The list's controller is kept through the visit. It is paused and stopped while
 * details cover it, then restarted, so its reload can be seen to mark the collected house. The
 * title bar helpers pick the collect and share buttons by position. HouseDetailsRulesTest reuses
 * those helpers and COLLECTION.
 */
package com.kakao.topkber.house;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapProbe;
import com.baidu.mapapi.map.MapView;
import com.kakao.common.widget.tagview.TagListView;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.BuildListActivity;
import com.kakao.topkber.activity.HouseDetailsActivity;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.topkber.view.dialog.HouseShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.house.HouseScreens.recommendedHouses;
import static com.kakao.topkber.house.HouseScreens.row;
import static com.kakao.topkber.house.HouseScreens.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job: a new house's details (from the recommended houses): collect it, share it. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseDetailsTest {
    /**
     * The collection endpoint path, shared with HouseDetailsRulesTest.
     */
    static final String COLLECTION = "/apikber/v1/house/collection";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
    }

    @Test
    public void aNewHouseShowsItsDetailsIsCollectedAndUncollectedAndShared() throws Exception {
        ActivityController<BuildListActivity> list = recommendedHouses(goHome(server, "13700137000"));
        RecyclerView rows = (RecyclerView) list.get().findViewById(R.id.rv_build_list);
        waitForRow(rows, "湖滨壹号").performClick();
        // The list is paused and stopped, as it would be under the details screen. This makes the
        // later restart and resume run the reload path.
        list.pause().stop();
        HouseDetailsActivity details = follow(HouseDetailsActivity.class);

        // The details are loaded once the price view exists.
        waitUntil("the house's details", () -> details.findViewById(R.id.price) != null);
        assertEquals("湖滨壹号", ((HeadTitle) details.findViewById(R.id.header_head_title)).getTvTitle().getText().toString());
        assertEquals("52000元/㎡", text(details, R.id.price));
        // The gallery starts on the first of three images.
        assertEquals("1/3", text(details, R.id.page_counter));
        assertEquals(2, ((TagListView) details.findViewById(R.id.tag_list)).getTags().size());
        assertEquals("主力户型(2)", text(details, R.id.housetype_title));
        // The surroundings section holds four views.
        assertEquals(4, ((ViewGroup) details.findViewById(R.id.surrounds_layout)).getChildCount());
        MapView map = (MapView) details.findViewById(R.id.bmapView);
        // The details map carries a single marker, which is the house.
        assertEquals(1, MapProbe.markers(map).size());
        assertEquals(30.274, MapProbe.markers(map).get(0).latitude, 1e-9);
        assertEquals(120.16, MapProbe.markers(map).get(0).longitude, 1e-9);

        // Collecting posts isCollection 1 for house 3001, the id behind 湖滨壹号.
        collectButton(details).performClick();
        waitUntil("the collect answer", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.last(COLLECTION).json().get("isCollection").getAsInt());
        assertEquals(3001, server.last(COLLECTION).json().get("houseId").getAsInt());

        // Share opens a dialog naming the house. The dialog is dismissed so it does not stay the
        // latest dialog for later steps.
        shareButton(details).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.houseNameTextView));
        assertEquals("湖滨壹号", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.houseNameTextView)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        details.finish();
        // The request count is taken so the wait below needs the reload request, and not just a
        // row that was already there.
        int before = server.requests().size();
        list.restart().resume(); // the list shows the collected house anew
        // The collect icon must be shown on the reloaded row, which proves the list fetched the
        // new collected state.
        waitUntil("the list reloaded", () -> server.requests().size() > before
                && row(rows, "湖滨壹号") != null && row(rows, "湖滨壹号").findViewById(R.id.iv_collect).isShown());

        row(rows, "湖滨壹号").performClick();
        HouseDetailsActivity again = follow(HouseDetailsActivity.class);
        waitUntil("the house's details", () -> again.findViewById(R.id.price) != null);
        // The reopened details know the house is collected, so the same button now posts
        // isCollection 0.
        collectButton(again).performClick();
        waitUntil("the uncollect answer", () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.last(COLLECTION).json().get("isCollection").getAsInt());
    }

    static String text(HouseDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    /** The title bar's right-hand buttons: the collect toggle, then share. */
    static android.view.View collectButton(HouseDetailsActivity details) {
        return rightButtons(details).getChildAt(0);
    }

    /**
     * The share button is child 1 of the same group.
     */
    static android.view.View shareButton(HouseDetailsActivity details) {
        return rightButtons(details).getChildAt(1);
    }

    private static ViewGroup rightButtons(HouseDetailsActivity details) {
        HeadTitle title = (HeadTitle) details.findViewById(R.id.header_head_title);
        // The right-hand buttons are taken to be the HeadTitle's last child.
        return (ViewGroup) title.getChildAt(title.getChildCount() - 1);
    }
}
