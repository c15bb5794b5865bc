// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: builds the status changes BaiduMap
// applies.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, null, 0, 0);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(new MapStatus.Builder().target(target).build(), null, 0, 0);
    }

    /** Centres the box and zooms so that it fits the whole map view. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate(null, bounds, 0, 0);
    }

    /** Centres the box and zooms so that it fits width x height pixels. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        return new MapStatusUpdate(null, bounds, width, height);
    }
}
