/*
 * Robolectric tests of MapChooseActivity: a loop drawn with a finger becomes an area, which
 * confirm saves as a picture before the screen finishes with RESULT_OK. Clear drops the area, and
 * the locate button moves the map back to the city. Each test starts from freshInstall and opens
 * the activity directly. draw taps start and traces a loop on the drawing layer. centre reads the
 * map's middle point, so map moves can be compared before and after a step.
 */
package com.kakao.topkber.brokermap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.MapChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.passTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: draw an intention area on the map (MapChooseActivity; nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class MapChooseTest {

    @Before
    public void setUp() throws Exception {
        freshInstall();
    }

    @Test
    public void aDrawnAreaIsSavedAsTheIntentionAreaPicture() throws Exception {
        MapChooseActivity choose = open(new Intent(app(), MapChooseActivity.class));
        File picture = new File(app().getFilesDir(), "IntentionArea.png");
        // Deleting any earlier picture makes the decode at the end prove that this confirm wrote
        // it; decodeFile gives null for a missing file, so the width check then fails with an
        // exception.
        picture.delete();
        draw(choose);
        assertTrue(choose.findViewById(R.id.action_panel).isShown());
        choose.findViewById(R.id.btn_confirm).performClick();
        passTime(600);

        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertTrue(BitmapFactory.decodeFile(picture.getPath()).getWidth() > 0);
    }

    @Test
    public void confirmWantsAnAreaClearDropsItAndLocateGoesBackToTheCity() throws Exception {
        MapChooseActivity choose = open(new Intent(app(), MapChooseActivity.class));
        BaiduMap map = ((MapView) choose.findViewById(R.id.map)).getMap();
        // The city's centre is read before drawing, because drawing zooms the map to the area;
        // both comparisons use a tolerance of 1e-6 degrees.
        LatLng city = centre(choose, map);
        draw(choose); // the map zooms to the area
        assertNotEquals(city.latitude, centre(choose, map).latitude, 1e-6);

        choose.findViewById(R.id.tv_clear).performClick();
        assertTrue(choose.findViewById(R.id.btn_start).isShown());
        // With the area cleared, confirm only toasts please_choose_area and leaves the screen
        // open.
        choose.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app().getString(R.string.please_choose_area), ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());

        choose.findViewById(R.id.locate_img).performClick();
        assertEquals(city.latitude, centre(choose, map).latitude, 1e-6);
        assertEquals(city.longitude, centre(choose, map).longitude, 1e-6);
    }

    /** Starts drawing and draws a loop with a finger. */
    private static void draw(MapChooseActivity choose) {
        choose.findViewById(R.id.btn_start).performClick();
        ViewGroup paint = (ViewGroup) choose.findViewById(R.id.line_paint);
        // The last child of line_paint is topmost and takes the finger; drawLoop sends its touches
        // through the window, as a real finger would.
        MapScreens.drawLoop(paint.getChildAt(paint.getChildCount() - 1));
    }

    /** The place shown in the middle of the map. */
    private static LatLng centre(MapChooseActivity choose, BaiduMap map) {
        View view = choose.findViewById(R.id.map);
        // The middle pixel of the map view is converted by the map's own projection, so two calls
        // differ only if the map moved between them.
        return map.getProjection().fromScreenLocation(new Point(view.getWidth() / 2, view.getHeight() / 2));
    }
}
