// Stand-in for the Baidu map SDK's Marker: an icon overlay at one LatLng (kept in memory, not
// drawn).
package com.baidu.mapapi.map;

public final class Marker extends Overlay {
    Marker(MarkerOptions options) {
        super(options);
    }
}
