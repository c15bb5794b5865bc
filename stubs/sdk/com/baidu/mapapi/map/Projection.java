// Stand-in for the Baidu map SDK's Projection: maps map-view pixels to LatLng and back with a
// linear mapping around the map status centre, at 360 / (256 * 2^zoom) degrees per pixel on both
// axes.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    /**
     * The same scale holds on both axes. Away from the equator, north-south positions therefore
     * differ from the SDK's Mercator map.
     */
    static double degreesPerPixel(float zoom) {
        return 360d / (256d * Math.pow(2, zoom));
    }

    public LatLng fromScreenLocation(Point point) {
        Point centre = map.centreOnScreen();
        double scale = degreesPerPixel(map.zoom);
        return new LatLng(map.target.latitude - (point.y - centre.y) * scale,
                map.target.longitude + (point.x - centre.x) * scale);
    }

    public Point toScreenLocation(LatLng latLng) {
        Point centre = map.centreOnScreen();
        double scale = degreesPerPixel(map.zoom);
        return new Point((int) Math.round(centre.x + (latLng.longitude - map.target.longitude) / scale),
                (int) Math.round(centre.y - (latLng.latitude - map.target.latitude) / scale));
    }
}
