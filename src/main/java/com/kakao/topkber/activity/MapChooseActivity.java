/*
 * Lets the user outline an area on a Baidu map by drawing one freehand loop. The start button
 * shows a drawing layer holding CornerView; its touch handler builds a smoothed on-screen path and
 * records each touch as a map coordinate in the static sPoints. On finger up the loop is closed,
 * filled into the view's bitmap, and its pixel bounds are stored; showSelectionArea then puts that
 * bitmap on the map as a ground overlay and zooms to the selection. Confirm refits the map to the
 * selection and, 500 ms later through the handler, snapshots the map's middle half into
 * MapSnapshotCallback. Location updates recenter the map on the detected or saved city.
 */
package com.kakao.topkber.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.JsonUtils;
import com.kakao.util.PrefsStore;
import com.kakao.util.ToastUtils;
import com.kakao.common.input.ScreenUtils;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.location.LocationCallback;
import com.kakao.topkber.location.LocationManager;
import com.kakao.topkber.location.TopLocation;
import com.kakao.topkber.model.bean.ServiceCity;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MapChooseActivity extends BaseActivity implements LocationCallback {

    private HeadTitle headTitle;
    private MapView mapView;
    BaiduMap baiduMap;
    private RelativeLayout bottomLayout;
    private Button startButton;
    private Button confirmButton;
    LinearLayout actionPanel;
    TextView clearTv;
    /**
     * Map coordinate of the centre of the last loop's pixel bounds, set in finishStroke.
     */
    LatLng centerLatLng;
    /**
     * Pixel bounds of the last loop in CornerView coordinates, read by showSelectionArea.
     */
    float selectionBottom;
    float selectionTop;
    float selectionLeft;
    float selectionRight;
    private ImageView locateImage;


    private LocationManager locationManager = null;

    public static final String NAME_OF_PICTURE = "/IntentionArea.png";

    /**
     * Target used by moveMapToCity; set from the saved city, then possibly replaced by the device
     * location.
     */
    private LatLng cityLatLng;

    private ServiceCity selectedCity;

    public static final int MAX_POINTS = 50;
    /**
     * Static and shared across instances; cleared on each ACTION_DOWN, so it holds only the latest
     * stroke, one point per down or move event, including moves too small to extend the path.
     */
    public static List<LatLng> sPoints = new ArrayList<>();

    /**
     * Set only by showSelectionArea; confirm refuses to run while false, and clear resets it.
     */
    private boolean hasSelection = false;
    LatLng topLeftLatLng;
    LatLng topRightLatLng;
    /**
     * Opposite corners of the vertically stretched selection box, used to fit the map both after
     * drawing and on confirm.
     */
    LatLng selectionMinLatLng;
    LatLng selectionMaxLatLng;
    LoadingDialog loadingDialog;
    FrameLayout cornerContainer;
    CornerView cornerView;

    /**
     * Message sent with a delay from the confirm click; handleMessage takes the snapshot when it
     * arrives.
     */
    private static final int END_SCREEN_SHOT = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_map_choose);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.head_title);
        mapView = (MapView) findViewById(R.id.map);
        baiduMap = mapView.getMap();
        cornerContainer = (FrameLayout) findViewById(R.id.line_paint);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        startButton = (Button) findViewById(R.id.btn_start);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        actionPanel = (LinearLayout) findViewById(R.id.action_panel);
        clearTv = (TextView) findViewById(R.id.tv_clear);
        locateImage = (ImageView)findViewById(R.id.locate_img);
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(R.string.choose_area_on_map);
        String cityJson = PrefsStore.getInstance().getString("select_city", "");
        // When no city JSON is stored, selectedCity stays null and the map waits for a location
        // before recentering.
        selectedCity = JsonUtils.fromJson(cityJson, new TypeToken<ServiceCity>() {
        }.getType());
        if (selectedCity != null) {
            cityLatLng = new LatLng(selectedCity.getCityLatitude(), selectedCity.getCityLongitude());
            moveMapToCity();
        }

        // Shared with CornerView for both the live stroke and the closed outline.
        Paint p = new Paint();
        p.setAntiAlias(true); // 设置抗锯齿
        p.setDither(true); // 设置抖动处理
        p.setColor(getResources().getColor(R.color.app_blue)); // 设置画笔的颜色
        p.setStyle(Paint.Style.STROKE); // 设置画笔风格
        p.setStrokeJoin(Paint.Join.BEVEL); // 当两线条相交时，边角的形状（柔化效果）
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeWidth(8);

        // 区域撒点
        cornerView = new CornerView(mContext, p);
        cornerContainer.addView(cornerView);

        // moveMapToCity sets only the target, so the zoom level is applied separately here.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().zoom(13).build());
        baiduMap.setMapStatus(mapStatusUpdate);

        locationManager = new LocationManager(this, this);
        locationManager.startWithAddress(true);

        // 隐藏地图上的控件
        mapView.getChildAt(1).setVisibility(View.INVISIBLE);
        mapView.getChildAt(2).setVisibility(View.INVISIBLE);
        mapView.getChildAt(3).setVisibility(View.INVISIBLE);
        // Zoom is limited to levels 12 through 18; the maximum is the first argument.
        baiduMap.setMaxAndMinZoomLevel(18, 12);
    }

    @Override
    protected void setListener() {
        startButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        clearTv.setOnClickListener(this);
        locateImage.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse msg) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == END_SCREEN_SHOT) {
            int screenHeight = mapView.getHeight();
            int screenWidth = ScreenUtils.getScreenWidth();
            if (baiduMap != null) {
                // Captures the full width and the vertical middle half of the map; for example a
                // 1600 px tall map gives rows 400 to 1200.
                baiduMap.snapshotScope(new Rect(0, screenHeight / 4, screenWidth,
                                screenHeight / 4 * 3),
                        new MapSnapshotCallback(this));
            }
        }
        return false;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_start:
                // Shows the drawing layer and swaps the start button for confirm; nothing is
                // selected until a loop is finished.
                cornerContainer.setVisibility(View.VISIBLE);
                clearTv.setTextColor(getResources().getColor(R.color.app_white));
                startButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                actionPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_confirm:
                if (!hasSelection) {
                    ToastUtils.show(getString(R.string.please_choose_area));
                    return;
                } else {
                    loadingDialog = new LoadingDialog(mContext);
                    loadingDialog.setMessage("截图中").show();

                    // Fits the map to the stored selection corners; the delayed message gives
                    // setMapStatus time to apply before snapshotScope runs.
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(
                            new LatLngBounds.Builder().include(selectionMinLatLng)
                                    .include(selectionMaxLatLng).build());
                    baiduMap.setMapStatus(update);
                    // 延迟500ms后再截图
                    handler.sendEmptyMessageDelayed(END_SCREEN_SHOT, 500);
                }
                break;

            case R.id.tv_clear:
                actionPanel.setVisibility(View.GONE);
                cornerContainer.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                // Removes the ground overlay and resets hasSelection; sPoints keeps the old stroke
                // until the next ACTION_DOWN.
                baiduMap.clear();
                hasSelection = false;
                break;
            case R.id.locate_img:
                moveMapToCity();
                break;
        }
    }


    @Override
    public void onLocation(TopLocation topLocation) {
        // An invalid or null location leaves cityLatLng as it was. A valid one is used as is when
        // no city is saved or its city code matches; otherwise the saved city's centre wins.
        if (null != topLocation && topLocation.isValid()) {
            if (selectedCity == null || topLocation.getCityCode() == selectedCity.getCityId()) {
                cityLatLng = new LatLng(topLocation.getLatitude(), topLocation.getLongitude());
            } else {
                cityLatLng = new LatLng(selectedCity.getCityLatitude(),
                        selectedCity.getCityLongitude());
            }
        }
        // Runs even for an invalid location, recentering on whatever cityLatLng already holds.
        moveMapToCity();
        //接受成功后停止定位
        if (locationManager != null) {
            locationManager.stop();
        }
    }

    private void moveMapToCity() {
        // Does nothing until either a saved city or a location has set cityLatLng.
        if (null != cityLatLng && baiduMap != null) {
            MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(cityLatLng).build());
            baiduMap.setMapStatus(msu);
        }
    }


    @Override
    public void onResponse(BaseResponse baseResponse) {

    }

    class CornerView extends View {

        private static final float MINP = 0.25f;
        private static final float MAXP = 0.75f;
        /**
         * Moves under 4 px on both axes are skipped, so small jitter does not add path segments.
         */
        private static final float TOUCH_TOLERANCE = 4;

        private Paint paint;
        private float lastX;
        private float lastY;
        private float startX;
        private float startY;
        private Path path;
        private Canvas canvas;
        private Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }


        public CornerView(Context context, Paint paint) {
            super(context);
            path = new Path();
            this.paint = paint;
        }


        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Sized from the screen, minus 50 dp, rather than from w and h; any resize replaces
            // the bitmap and drops what was drawn. The canvas field draws into it.
            bitmap = Bitmap
                    .createBitmap(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() -
                                    ScreenUtils.dp2px(50),
                            Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draws the committed bitmap first, then the stroke in progress on top.
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.drawPath(path, paint);
        }


        private void startStroke(float x, float y) {
            path.reset();
            path.moveTo(x, y);
            startX = x;
            startY = y;
            lastX = x;
            lastY = y;
        }


        private void continueStroke(float x, float y) {
            float dx = Math.abs(x - lastX);
            float dy = Math.abs(y - lastY);
            if ((dx >= TOUCH_TOLERANCE) || (dy >= TOUCH_TOLERANCE)) {
                // Uses the previous touch as the control point and the midpoint as the end, which
                // smooths the line; for example last (0,0) and new (10,0) end the curve at (5,0).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
            }
        }


        /**
         * 为Region的每个矩形填充对应颜色
         */
        private void drawRegionRects(Canvas canvas, Region region, Paint paint) {
            RegionIterator regionIterator = new RegionIterator(region);
            Rect rect = new Rect();
            while (regionIterator.next(rect)) {
                canvas.drawRect(rect, paint);
            }
        }


        private void finishStroke() {
            // Joins the loop back to its first point so it can be filled as a closed area.
            path.lineTo(startX, startY);
            path.setFillType(Path.FillType.WINDING);

            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            Region region = new Region();
            // The clip region is the path's bounds cut to whole pixels; only the part of that box
            // inside the path ends up in the region.
            region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right,
                    (int) bounds.bottom));
            Paint paint = new Paint();

            paint.setColor(getResources().getColor(R.color.app_light_blue));
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeJoin(Paint.Join.BEVEL);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setStrokeWidth(8);
            paint.setAlpha(0x3f);
            // Fills the region's rectangles in translucent light blue (alpha 0x3f), then traces
            // the outline with the stroke paint, both into the bitmap.
            drawRegionRects(canvas, region, paint);
            canvas.drawPath(path, this.paint);

            // 存储区域中心点坐标
            centerLatLng = baiduMap.getProjection().fromScreenLocation(
                    new Point((int) bounds.centerX(), (int) bounds.centerY()));
            // 存储边界点坐标
            selectionLeft = bounds.left;
            selectionRight = bounds.right;
            selectionBottom = bounds.bottom;
            selectionTop = bounds.top;
            // Must run before the bitmap is cleared below, because the ground overlay is built
            // from cornerView's bitmap.
            showSelectionArea();
            path.reset();
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // Hides the drawing layer and shows the action panel, with the clear text switched to
            // black.
            cornerContainer.setVisibility(View.GONE);
            clearTv.setTextColor(getResources().getColor(R.color.app_black));
            actionPanel.setVisibility(View.VISIBLE);
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new stroke discards all points from the previous one.
                    sPoints.clear();
                    sPoints.add(toLatLng(event));
                    startStroke(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    sPoints.add(toLatLng(event));
                    continueStroke(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    finishStroke();
                    invalidate();
                    break;
            }
            // Returning true on every event, ACTION_DOWN included, is what makes Android deliver
            // the rest of the gesture to this view.
            return true;
        }
    }

    /**
     * 将窗口坐标转换为地图经纬度坐标
     */
    private LatLng toLatLng(MotionEvent event) {
        // Raw screen coordinates minus the map view's screen position give the pixel inside the
        // map view, which the projection expects.
        int[] location = new int[2];
        mapView.getLocationOnScreen(location);
        Point point = new Point((int) event.getRawX() - location[0],
                (int) event.getRawY() - location[1]);
        return baiduMap.getProjection().fromScreenLocation(point);
    }

    /**
     * 将多边形画到地图上
     */
    final void showSelectionArea() {
        // Overlay corners are (0, screen height minus title height) and (screen width, 0);
        // LatLngBounds.Builder takes the extremes, so the order of the two points does not matter.
        topLeftLatLng = baiduMap.getProjection().fromScreenLocation(
                new Point(0, ScreenUtils.getScreenHeight() - headTitle.getHeight()));
        topRightLatLng = baiduMap.getProjection().fromScreenLocation(
                new Point(ScreenUtils.getScreenWidth(), 0));
        LatLngBounds latLngBounds = new LatLngBounds.Builder().include(topLeftLatLng)
                .include(topRightLatLng).build();
        // Stretches the box by half its height above and below. For example, top 400 and bottom
        // 600 give rows 700 and 300, a 400 px span around the same centre.
        selectionMinLatLng = baiduMap.getProjection().fromScreenLocation(
                new Point((int) selectionLeft, (int) (selectionBottom * 1.5 - selectionTop * .5)));
        selectionMaxLatLng = baiduMap.getProjection().fromScreenLocation(
                new Point((int) selectionRight, (int) (selectionTop * 1.5 - selectionBottom * .5)));
        LatLngBounds selectionLatLngBounds = new LatLngBounds.Builder()
                .include(selectionMinLatLng).include(selectionMaxLatLng).build();

        // 通过GroundOverlay在地图上显示已经截取的区域
        GroundOverlayOptions groundOverlay = new GroundOverlayOptions().anchor(0.5f, 0.5f)
                .transparency(0.8f).image(BitmapDescriptorFactory.fromBitmap(cornerView.getBitmap()))
                .positionFromBounds(latLngBounds);
        // 清除地图上所有的覆盖物
        baiduMap.clear();
        baiduMap.addOverlay(groundOverlay);
        // 计算传入的LatLngBounds的中心点和合适的缩放级别，然后移动至显示该区域
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(selectionLatLngBounds);
        baiduMap.setMapStatus(update);
        // Only now does confirm accept the selection.
        hasSelection = true;
    }

    @Override
    protected void onDestroy() {
        baiduMap.clear();
        mapView.onDestroy();
        // Recycles the drawing bitmap the view created; cornerView is then dropped.
        if (cornerView.getBitmap() != null) {
            cornerView.getBitmap().recycle();
        }
        cornerView = null;
        if (locationManager != null) {
            locationManager.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


}
