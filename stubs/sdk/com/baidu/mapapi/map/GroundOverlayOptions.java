// Stand-in for the Baidu map SDK's GroundOverlayOptions: an image laid over a LatLng box (kept in
// memory, not drawn).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class GroundOverlayOptions extends OverlayOptions {
    float anchorX = 0.5f;
    float anchorY = 0.5f;
    float transparency;
    BitmapDescriptor image;
    LatLngBounds bounds;

    public GroundOverlayOptions anchor(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
        return this;
    }

    public GroundOverlayOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Overlay(this);
    }
}
