// Stand-in for the Baidu map SDK's MapStatus: the map centre (target), zoom level and the screen
// point where the centre is shown. A field left unset in the Builder keeps the map's current value
// when the status is applied.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    final LatLng target;
    final float zoom;
    final Point targetScreen;

    MapStatus(LatLng target, float zoom, Point targetScreen) {
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;
        private Point targetScreen;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, targetScreen);
        }
    }
}
