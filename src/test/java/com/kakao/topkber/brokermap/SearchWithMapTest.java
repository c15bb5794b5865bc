/*
 * Tests the map search behind SearchActivity's map-search row. The keyword typed in SearchActivity
 * goes to SearchWithMapActivity, which lists the matching places of the current city. Tapping a
 * place marks it and centres the map on it, and confirm returns it. The test feeds that result
 * back to SearchActivity and checks the CommunityLocation it passes on. centre reads the map's
 * middle point to show the map moved to the picked place.
 */
package com.kakao.topkber.brokermap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.SearchActivity;
import com.kakao.topkber.activity.SearchWithMapActivity;
import com.kakao.topkber.model.bean.CommunityLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: locate a community by map search (SearchActivity's map-search row → SearchWithMapActivity). */
@RunWith(RobolectricTestRunner.class)
public class SearchWithMapTest {

    @Before
    public void setUp() throws Exception {
        freshInstall();
    }

    @Test
    public void theKeywordIsSearchedInTheCityAndThePickedPlaceGoesBack() throws Exception {
        // as the sell and entrust forms open it
        SearchActivity search = open(new Intent(app(), SearchActivity.class).putExtra(SearchActivity.SHOW_HOT, false));
        ((EditText) search.findViewById(R.id.edit_search)).setText("花园");
        search.findViewById(R.id.text_map_search).performClick();
        // The recorded request both opens the map screen and, through receiveResult below, pairs
        // the returned result with it.
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(SearchWithMapActivity.class.getName(), started.intent.getComponent().getClassName());
        SearchWithMapActivity map = open(started.intent);

        RecyclerView results = (RecyclerView) map.findViewById(R.id.community_list_rv);
        // Exactly three matches are expected because places of other cities are left out.
        waitUntil("the places of 杭州 named 花园", () -> results.getAdapter().getItemCount() == 3); // not 上海's 浦江花园
        map.findViewById(R.id.btn_confirm).performClick();
        // Confirm with nothing picked only toasts and keeps the screen open.
        assertEquals("请选择地点", ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());
        EditText keyword = (EditText) map.findViewById(R.id.edit_search);
        keyword.setText("机场");
        // A keyword with no match hides the list rather than showing it empty.
        waitUntil("no place", () -> results.getVisibility() == View.GONE);
        keyword.setText("西溪");
        waitUntil("the places named 西溪", () -> results.getVisibility() == View.VISIBLE);
        assertTrue(MapScreens.tapText(results, "西溪花园"));
        // Tapping a result centres the map on that place's coordinates, checked to 1e-6 degrees.
        assertEquals(30.2689, centre(map).latitude, 1e-6); // the map centres on the marked place
        assertEquals(120.1259, centre(map).longitude, 1e-6);
        passTime(1000); // the button ignores a tap within a second of the last
        map.findViewById(R.id.btn_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The map screen's result code and intent are handed to SearchActivity, which puts the
        // place under COMMUNITY in its own result and finishes.
        shadowOf(search).receiveResult(started.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        CommunityLocation picked = (CommunityLocation) shadowOf(search).getResultIntent().getSerializableExtra(SearchActivity.COMMUNITY);
        assertEquals("西溪花园", picked.getName());
        assertEquals("西溪路300号", picked.getAddress());
        assertTrue(search.isFinishing());
    }

    /** The place shown in the middle of the map. */
    private static LatLng centre(SearchWithMapActivity screen) {
        MapView view = (MapView) screen.findViewById(R.id.map_view);
        return view.getMap().getProjection().fromScreenLocation(new Point(view.getWidth() / 2, view.getHeight() / 2));
    }
}
