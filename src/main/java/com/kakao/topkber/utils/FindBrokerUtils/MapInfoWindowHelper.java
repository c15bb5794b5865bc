/*
 * Builds a map popup and reveals its two buttons in two stages. showInfoWindow inflates the popup
 * with everything hidden, pins it at a point and moves the map. It then posts message
 * START_FIRST_IN_ANIM to the caller's Handler after 500 ms. showCornerButtons makes the buttons
 * visible and scales them in. It also posts DismissRunnable, which bounces the first button 2000
 * ms later. The popup view and firstButtonHolder are state shared across these calls, so
 * showCornerButtons does nothing until a popup has been built. The static methods set up a paint
 * and a map independently of that flow.
 */
package com.kakao.topkber.utils.FindBrokerUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.kakao.common.input.ScreenUtils;
import com.kakao.topkber.R;
import com.kakao.topkber.animation.ScaleAnimator;
import com.kakao.topkber.view.CornerView;

public class MapInfoWindowHelper {
	/**
	 * Message code that showInfoWindow posts to the caller's Handler.
	 */
	private static final int START_FIRST_IN_ANIM = 2;
	private LinearLayout infoWindowView;
	/**
	 * Package-private so that DismissRunnable can reach it. It is null until showCornerButtons
	 * runs, which is why the runnable checks it.
	 */
	ScaleAnimator firstButtonHolder;
	private ScaleAnimator secondButtonHolder;

	/**
	 * Returns a fresh Paint for outlines on each call: an anti-aliased, dithered stroke in the
	 * glue_blue colour resource, with bevelled joins, round caps and a width of 16 px. Callers may
	 * change the Paint freely.
	 */
	public static Paint createStrokePaint(Context c) {
		Paint strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setColor(c.getResources().getColor(R.color.glue_blue));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.BEVEL);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeWidth(16f);
		return strokePaint;
	}

	/**
	 * Puts the map into a fixed state: zoom 13, zoom limited to the range 11 to 18, and every
	 * gesture turned off. Zoom 13 already lies inside that range, so the later limit leaves it as
	 * it is.
	 */
	public static void setupMap(MapView mMapView, BaiduMap mBaiduMap,
			UiSettings uiSettings) {
		mBaiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(13).build()));
		// Hides the map view's children at indices 1, 2 and 3. The view needs at least four
		// children, because getChildAt returns null for a missing index and the setVisibility call
		// on it would then throw.
		View child = mMapView.getChildAt(1);
		child.setVisibility(View.INVISIBLE);
		View child2 = mMapView.getChildAt(2);
		child2.setVisibility(View.INVISIBLE);
		View zoom = mMapView.getChildAt(3);
		zoom.setVisibility(View.INVISIBLE);
		// 设置缩放级别
		mBaiduMap.setMaxAndMinZoomLevel(18f, 11f);
		// 设置不能手势操作地图
		uiSettings.setAllGesturesEnabled(false);
	}

	@SuppressLint("InflateParams")
    public void showInfoWindow(Context c, BaiduMap mBaiduMap, LatLng point,
			Handler handler) {
		// A null map makes the whole call do nothing, so no popup is built and no message is
		// posted. showCornerButtons then acts only on a popup left from an earlier call, if there
		// is one.
		if (mBaiduMap != null) {
			LayoutInflater inflater = LayoutInflater.from(c);
			infoWindowView = (LinearLayout) inflater.inflate(
					R.layout.map_corner_potential, null);
			// The popup and both buttons start out GONE, so nothing shows until showCornerButtons
			// makes them visible.
			infoWindowView.setVisibility(View.GONE);
			infoWindowView.findViewById(R.id.potential_button1).setVisibility(
					View.GONE);
			infoWindowView.findViewById(R.id.potential_button2).setVisibility(
					View.GONE);

			InfoWindow infoWindow = new InfoWindow(infoWindowView, point, 0);
			mBaiduMap.showInfoWindow(infoWindow);
			// Places the map's target at screen point (width/2, height/6). For example, on a
			// 1080×1920 screen this is (540, 320).
			Point p = new Point(ScreenUtils.getScreenWidth() / 2,
					ScreenUtils.getScreenHeight() / 6);
			MapStatus ms = new MapStatus.Builder().targetScreen(p).build();
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));

			// The buttons stay hidden until whatever receives this message acts on it.
			handler.sendEmptyMessageDelayed(START_FIRST_IN_ANIM, 500);
		}
	}

	/**
	 * Second stage: shows the popup and both buttons, attaches the corner click only to the first
	 * button, and scales both in. It does nothing if no popup has been built. Calling it again
	 * creates new ScaleAnimator holders and posts another delayed bounce.
	 */
	public void showCornerButtons(CornerView cornerView, Handler handler) {
		if (infoWindowView != null) {
			infoWindowView.setVisibility(View.VISIBLE);
			TextView potentialButton1 = (TextView) infoWindowView
					.findViewById(R.id.potential_button1);
			TextView potentialButton2 = (TextView) infoWindowView
					.findViewById(R.id.potential_button2);
			potentialButton1.setVisibility(View.VISIBLE);
			potentialButton2.setVisibility(View.VISIBLE);
			potentialButton1.setOnClickListener(new CornerClickListener(this,cornerView));
			firstButtonHolder = new ScaleAnimator(potentialButton1);
			firstButtonHolder.scaleIn();
			// After 2000 ms, DismissRunnable bounces whichever holder firstButtonHolder refers to
			// at that moment.
			handler.postDelayed(new DismissRunnable(this), 2000);
			secondButtonHolder = new ScaleAnimator(potentialButton2);
			secondButtonHolder.scaleIn();
		}
	}
}
