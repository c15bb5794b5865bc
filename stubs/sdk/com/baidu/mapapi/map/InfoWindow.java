// Stand-in for the Baidu map SDK's InfoWindow: a view the MapView shows with its bottom centre at
// a LatLng, moved yOffset pixels down (negative: up).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        if (view == null || position == null) {
            throw new IllegalArgumentException("view and position can not be null");
        }
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
