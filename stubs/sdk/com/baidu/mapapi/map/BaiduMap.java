// Stand-in for the Baidu map SDK's BaiduMap (the real one drives a native map renderer): keeps the
// map status (centre, zoom, centre's screen point), the overlays and the info window in memory,
// maps screen points through a linear Projection, and gives snapshots as plain bitmaps of the map
// background.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Overlay> overlays = new ArrayList<>();
    InfoWindow infoWindow;
    // The map opens on Beijing at zoom 12, as the real one does before a status is set.
    LatLng target = new LatLng(39.915, 116.404);
    float zoom = 12f;
    /** Where the centre is shown, in map-view pixels; null means the middle of the view. */
    Point targetScreen;
    private float minZoom = 3f;
    private float maxZoom = 21f;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    boolean gesturesEnabled() {
        return uiSettings.gesturesEnabled;
    }

    public final Projection getProjection() {
        return new Projection(this);
    }

    Point centreOnScreen() {
        return targetScreen != null ? targetScreen : new Point(view.getWidth() / 2, view.getHeight() / 2);
    }

    public final void setMapStatus(MapStatusUpdate update) {
        if (update.bounds != null) {
            int width = update.width > 0 ? update.width : view.getWidth();
            int height = update.height > 0 ? update.height : view.getHeight();
            target = update.bounds.getCenter();
            if (width > 0 && height > 0) {
                // Degrees of latitude count like degrees of longitude here, with no Mercator
                // stretch, unlike the Baidu SDK's projected map. For example, 0.36° of longitude
                // over 1000 px gives scale 0.00036 and zoom log2(360/(256×0.00036)) ≈ 11.93.
                double scale = Math.max(
                        (update.bounds.northeast.longitude - update.bounds.southwest.longitude) / width,
                        (update.bounds.northeast.latitude - update.bounds.southwest.latitude) / height);
                zoom = scale > 0 ? clampZoom((float) (Math.log(360d / (256d * scale)) / Math.log(2)))
                        : maxZoom;
            }
        } else {
            MapStatus status = update.status;
            if (status.target != null) {
                target = status.target;
            }
            if (!Float.isNaN(status.zoom)) {
                zoom = clampZoom(status.zoom);
            }
            if (status.targetScreen != null) {
                targetScreen = new Point(status.targetScreen);
            }
        }
        view.onMapStatusChanged();
    }

    /** Applied at once: the stand-in has no animation. */
    public final void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public final void setMaxAndMinZoomLevel(float max, float min) {
        if (min <= max) {
            maxZoom = max;
            minZoom = min;
            zoom = clampZoom(zoom);
            view.onMapStatusChanged();
        }
    }

    void zoomBy(float amount) {
        zoom = clampZoom(zoom + amount);
        view.onMapStatusChanged();
    }

    /** Moves the map so that the point dx, dy pixels from the centre becomes the centre. */
    void scrollBy(float dx, float dy) {
        Point centre = centreOnScreen();
        target = getProjection().fromScreenLocation(
                new Point(Math.round(centre.x + dx), Math.round(centre.y + dy)));
        view.onMapStatusChanged();
    }

    private float clampZoom(float value) {
        return Math.max(minZoom, Math.min(maxZoom, value));
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public final void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        showInfoWindow(null);
    }

    /** Shows one info window at a time, replacing the one shown before. */
    public final void showInfoWindow(InfoWindow window) {
        InfoWindow old = infoWindow;
        infoWindow = window;
        view.onInfoWindowChanged(old, window);
    }

    public final void hideInfoWindow() {
        showInfoWindow(null);
    }

    /**
     * Calls back on the main thread with a bitmap of the rect's size filled with the map
     * background: the stand-in renders no map tiles or overlays.
     */
    public final void snapshotScope(Rect rect, final SnapshotReadyCallback callback) {
        final Bitmap snapshot = Bitmap.createBitmap(Math.max(1, rect.width()), Math.max(1, rect.height()),
                Bitmap.Config.ARGB_8888);
        snapshot.eraseColor(MapView.BACKGROUND);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(snapshot);
            }
        });
    }
}
