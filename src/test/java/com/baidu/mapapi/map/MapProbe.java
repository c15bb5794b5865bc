/*
 * Test helper in the map's own package so it can read package-level fields: the marker positions
 * among a MapView's overlays, in overlay order, and the point the map is centred on.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** What the map stand-in keeps and doesn't draw: where its markers are and where it is centred. */
public final class MapProbe {

    private MapProbe() {
    }

    public static List<LatLng> markers(MapView view) {
        List<LatLng> positions = new ArrayList<>();
        for (Overlay overlay : view.getMap().overlays) {
            if (overlay instanceof Marker) {
                positions.add(((MarkerOptions) overlay.options).position);
            }
        }
        return positions;
    }

    public static LatLng centre(MapView view) {
        return view.getMap().target;
    }
}
