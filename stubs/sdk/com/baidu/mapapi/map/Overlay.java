// Stand-in for the Baidu map SDK's Overlay: one item in the map's in-memory overlay list, with the
// options it was made from.
package com.baidu.mapapi.map;

public class Overlay {
    final OverlayOptions options;
    BaiduMap map;

    Overlay(OverlayOptions options) {
        this.options = options;
    }

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
