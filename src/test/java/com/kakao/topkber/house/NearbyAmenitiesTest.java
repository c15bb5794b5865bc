/*
 * Tests the nearby-amenities map opened from a new house's details. Each radio category replaces
 * the map's markers with the house plus that category's places within 5 km. MapProbe reads the
 * markers and the map's centre.
 */
package com.kakao.topkber.house;

import com.baidu.mapapi.map.MapProbe;
import com.baidu.mapapi.map.MapView;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.HouseDetailsActivity;
import com.kakao.topkber.activity.NearbyMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.house.HouseScreens.details;
import static org.junit.Assert.assertEquals;

/** Job: the amenities near a house, one category of the radio group at a time. */
@RunWith(RobolectricTestRunner.class)
public class NearbyAmenitiesTest {

    @Test
    public void eachCategoryMarksItsPlacesWithinFiveKilometresOfTheHouse() throws Exception {
        HouseDetailsActivity details = details(freshInstall(), "13700137000", "湖滨壹号");
        details.findViewById(R.id.nearbtbutton).performClick();
        NearbyMapActivity nearby = follow(NearbyMapActivity.class);
        MapView map = (MapView) nearby.findViewById(R.id.frameLayout);

        // the house and the stand-in's places of each kind within 5 km of it (滨江医院 is 9 km away)
        int[] categories = {R.id.rb_bus, R.id.rb_subway, R.id.rb_school, R.id.rb_hospital, R.id.rb_bank, R.id.rb_mall};
        // Each expected count is the house's marker plus the places: bus gives 1 + 3 = 4, and each
        // other category gives 1 + 2 = 3.
        int[] places = {3, 2, 2, 2, 2, 2};
        // Bus is checked without a click, so its markers appear as soon as the map opens.
        waitUntil("the bus stops", () -> MapProbe.markers(map).size() == 1 + places[0]);
        for (int i = 1; i < categories.length; i++) {
            nearby.findViewById(categories[i]).performClick();
            // expected is a fresh local on each pass, so the lambda captures that pass's value.
            int expected = 1 + places[i];
            waitUntil("the places of category " + i, () -> MapProbe.markers(map).size() == expected);
        }
        // Marker 0 is the house, and the map is centred on its latitude.
        assertEquals(30.274, MapProbe.markers(map).get(0).latitude, 1e-9);
        assertEquals(120.16, MapProbe.markers(map).get(0).longitude, 1e-9);
        assertEquals(30.274, MapProbe.centre(map).latitude, 1e-9);
    }
}
