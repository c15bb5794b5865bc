// Stand-in for the Baidu map SDK's UiSettings: whether the map follows the user's gestures (the
// stand-in MapView pans on a drag while they are enabled).
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean gesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        this.gesturesEnabled = enabled;
    }
}
