// Stand-in for the Baidu map SDK's MapView (the real one hosts a native map renderer): a
// FrameLayout showing a plain background, with the children the real one has in the same order
// (0 map surface, 1 logo, 2 scale, 3 zoom controls), the map's info window, and drag panning while
// the map's gestures are enabled.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
    static final int BACKGROUND = 0xFFF2EFE9;
    private final BaiduMap map;
    private final TextView scaleView;
    private final ZoomControls zoomControls;
    private boolean paused;
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        map = new BaiduMap(this);
        View surface = new View(context);
        surface.setBackgroundColor(BACKGROUND);
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("百度地图");
        logo.setTextSize(10);
        addView(logo, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));
        scaleView = new TextView(context);
        scaleView.setTextSize(10);
        addView(scaleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT));
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(1);
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(-1);
            }
        });
        addView(zoomControls, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        onMapStatusChanged();
    }

    public final BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Here this only turns drag panning back on, since nothing is rendered. The SDK's MapView
     * resumes its map rendering at this call.
     */
    public final void onResume() {
        paused = false;
    }

    public final void onPause() {
        paused = true;
    }

    /**
     * This only calls map.clear(). The SDK's MapView frees its native map at this call.
     */
    public final void onDestroy() {
        map.clear();
    }

    void onMapStatusChanged() {
        // Metres shown by 100 pixels, at about 111 km per degree.
        scaleView.setText(Math.round(Projection.degreesPerPixel(map.zoom) * 100 * 111320) + "米/100px");
        requestLayout();
    }

    void onInfoWindowChanged(InfoWindow old, InfoWindow window) {
        if (old != null) {
            removeView(old.view);
        }
        if (window != null) {
            if (window.view.getParent() != null) {
                ((ViewGroup) window.view.getParent()).removeView(window.view);
            }
            addView(window.view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null && window.view.getVisibility() != GONE) {
            Point p = map.getProjection().toScreenLocation(window.position);
            int w = window.view.getMeasuredWidth();
            int h = window.view.getMeasuredHeight();
            int l = p.x - w / 2;
            int t = p.y + window.yOffset - h;
            window.view.layout(l, t, l + w, t + h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (paused || !map.gesturesEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            map.scrollBy(lastX - event.getX(), lastY - event.getY());
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
