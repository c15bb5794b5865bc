/*
 * Opens the details screen for a recommended second-hand house and checks it against the backend's
 * data: the house id the request asks for, the labelled fields, the owner, and a Baidu map with
 * one marker centred on the house. Tapping the location must then start the nearby-map screen with
 * the same coordinates as the map's centre.
 */
package com.kakao.topkber.house;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.MapProbe;
import com.baidu.mapapi.map.MapView;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.HouseDetailsActivity;
import com.kakao.topkber.activity.NearbyMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.house.HouseScreens.details;
import static org.junit.Assert.assertEquals;

/** Job: a second-hand house's details (from the recommended houses), its owner and its place. */
@RunWith(RobolectricTestRunner.class)
public class SecondHouseDetailsTest {

    @Test
    public void aSecondHandHouseShowsItsDetailsOwnerAndPlace() throws Exception {
        BackendServer server = freshInstall();
        HouseDetailsActivity details = details(server, "13700137000", "翠苑一区");
        assertEquals("4001", server.last("/apikber/v1/house/secondhand").params.get("houseId"));
        assertEquals("2室1厅1卫", text(details, R.id.house_name));
        assertEquals("￥210万", text(details, R.id.money));
        assertEquals("1/2", text(details, R.id.txt_img_index));
        assertEquals("5", text(details, R.id.txt_floor));
        assertEquals("78㎡", text(details, R.id.tv_area));
        // The age is the current year minus the build year 1998, worked out at run time so the
        // expected text stays right in any year, and it ends with 年.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1998) + "年", text(details, R.id.housing_age));
        assertEquals("赵先生", text(details, R.id.house_owner));
        assertEquals("13600136000", text(details, R.id.owner_phone));
        MapView map = (MapView) details.findViewById(R.id.mi_mapView);
        assertEquals(1, MapProbe.markers(map).size());
        assertEquals(30.2874, MapProbe.centre(map).latitude, 1e-9);
        assertEquals(120.1296, MapProbe.centre(map).longitude, 1e-9);

        // The coordinates checked below match the map centre above, so the nearby screen opens on
        // the same point.
        details.findViewById(R.id.house_loc).performClick();
        Intent nearby = nextScreen();
        assertEquals(NearbyMapActivity.class.getName(), nearby.getComponent().getClassName());
        assertEquals(30.2874, nearby.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(120.1296, nearby.getDoubleExtra("lng", 0), 1e-9);
    }

    /**
     * Reads a view's shown text by id; it casts to TextView, so an id for any other kind of view
     * fails with ClassCastException.
     */
    private static String text(HouseDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }
}
