// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of map status, either a (partial)
// status or a box to fit into the map (width/height 0 = the whole map view).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final MapStatus status;
    final LatLngBounds bounds;
    final int width;
    final int height;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds, int width, int height) {
        this.status = status;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }
}
