/*
 * A drawing layer over a Baidu map. ACTION_DOWN and ACTION_MOVE record each touch both as a
 * smoothed Path and as a map coordinate in sPoints. ACTION_UP closes the path, fills its region
 * into an offscreen bitmap and shows that bitmap as a ground overlay across the visible map. The
 * panel buttons then cancel, show or submit. Submitting zooms the map to the drawn area, sends
 * END_SCREEN_SHOT to the handler after 1.5 s, and keeps a sample of at most MAX_POINTS points.
 * isGesturesEnabled tracks whether the map or this view receives gestures; onPotentialClick,
 * exitDrawing, hidePanel and resetView switch it.
 */
package com.kakao.topkber.view;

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
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ToastUtils;
import com.kakao.common.input.ScreenUtils;
import com.kakao.topkber.R;
import com.kakao.topkber.animation.SlideXAnimator;
import com.kakao.topkber.animation.SlideYAnimator;
import com.kakao.topkber.model.bean.LatLngPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user draw a closed shape over the map, then shades it, shows it as a ground overlay and
 * records the touched coordinates. bindViews must run before the first touch, because finishing a
 * drawing updates the panel and buttons that bindViews binds.
 */
public class CornerView extends View implements View.OnClickListener {
    public static final int MAX_POINTS = 50;
    /**
     * Static, so every CornerView instance shares one list; each ACTION_DOWN clears it.
     */
    private static List<LatLng> sPoints = new ArrayList<>();
    private List<LatLngPoint> chosenPoints;
    /**
     * Moves shorter than 4 px on both axes are not added to the path, although sPoints still
     * records them.
     */
    private static final float TOUCH_TOLERANCE = 4f;
    private float startY;
    private float startX;
    private static final float MINP = 0.25f;
    private static final float MAXP = 0.75f;
    private Context mContext;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Paint paint;
    private Path drawPath;
    /**
     * minX, minY, maxX and maxY hold the screen bounds of the last shape. finishDrawing sets them
     * and drawOverlay reads them.
     */
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;
    private float prevX;
    private float prevY;
    private RelativeLayout mRelativeLayout;
    private int mBottomHeight;
    /**
     * The message code that submitDrawing sends to the handler and resetDrawing removes.
     */
    private static final int END_SCREEN_SHOT = 1;
    private UiSettings mUiSettings;
    private FrameLayout mFrameLayout;
    /**
     * Set when an overlay is added and cleared by cancel and reset; the submit button requires it.
     */
    private boolean isOverlayShown = false;
    private boolean isGesturesEnabled = false;

    public boolean isOverlayShown() {
        return isOverlayShown;
    }

    public boolean isGesturesEnabled() {
        return isGesturesEnabled;
    }

    private LinearLayout mLinearLayout;
    private ImageView showButton;
    private ImageView cancelButton;
    private ImageView submitButton;
    private TextView resetText;
    private Callback drawAgainListener;

    public void setDrawAgainListener(Callback drawAgainListener) {
        this.drawAgainListener = drawAgainListener;
    }

    /**
     * One paint serves both for strokes and for drawing the bitmap in onDraw.
     */
    public CornerView(Context context, Paint paint,BaiduMap baiduMap,Handler handler) {
        super(context);
        mContext = context;
        drawPath = new Path();
        this.paint = paint;
        this.baiduMap = baiduMap;
        this.handler = handler;
        // Hidden, so touches reach the map's info window, until its button starts drawing.
        setVisibility(INVISIBLE);
    }
    BaiduMap baiduMap;

    /**
     * height is the bottom inset that drawOverlay uses to place the southwest corner of the
     * overlay.
     */
    public void bindViews(RelativeLayout relativeLayout, int height,UiSettings uiSettings) {
        mRelativeLayout = relativeLayout;
        mBottomHeight = height;
        mUiSettings = uiSettings;
        bindViews();

    }

    private void bindViews() {
        mFrameLayout = (FrameLayout) mRelativeLayout.findViewById(R.id.submit_view);
        mLinearLayout = (LinearLayout) mRelativeLayout.findViewById(R.id.function_panel);

        showButton = (ImageView) mRelativeLayout.findViewById(R.id.btn_show);
        submitButton = (ImageView) mRelativeLayout.findViewById(R.id.btn_submit);
        cancelButton = (ImageView) mRelativeLayout.findViewById(R.id.btn_cancel);
        resetText = (TextView) mRelativeLayout.findViewById(R.id.text_reset);
        // The reset text stays hidden until hidePanel shows it after a submit.
        resetText.setVisibility(INVISIBLE);

        showButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        resetText.setOnClickListener(this);
    }
    private Handler handler;

    /**
     * A step run by the delayed CornerHideTask, CornerInfoHideTask and CornerRefreshTask. Each is
     * optional: nothing here sets one, and a null step is skipped.
     */
    interface Task {
        void execute();
    }

    Task hideTask;
    Task refreshTask;
    Task infoRefreshTask;

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // The bitmap is sized from the screen width and the screen height minus 50 dp, not from
        // width and height. Each size change replaces it and drops earlier content.
        bitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(50.0F), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the filled shape first and the stroke in progress on top of it.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.drawPath(drawPath, paint);
    }

    private void touchStart(float x, float y) {
        // The reset drops the previous stroke, so only one shape is drawn at a time.
        drawPath.reset();
        drawPath.moveTo(x, y);
        startX = x;
        startY = y;
        prevX = x;
        prevY = y;
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - prevX);
        float dy = Math.abs(y - prevY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // Using the previous point as the control point and the midpoint as the end smooths
            // the line. For a previous point of (10,10) and a new point of (20,14), the curve ends
            // at (15,12).
            drawPath.quadTo(prevX, prevY, (x + prevX) / 2, (y + prevY) / 2);
            prevX = x;
            prevY = y;
        }
    }

    private void drawRegion(Canvas canvas, Region region, Paint paint) {
        RegionIterator iterator = new RegionIterator(region);
        Rect r = new Rect();
        // RegionIterator yields the rectangles that make up the region, and filling each one
        // paints the shape's interior.
        while (iterator.next(r)) {
            canvas.drawRect(r, paint);
        }
    }

    private void finishDrawing() {
        // Closes the outline back to the start point so the region is enclosed.
        drawPath.lineTo(startX, startY);
        drawPath.setFillType(Path.FillType.WINDING);

        RectF rectF = new RectF();
        drawPath.computeBounds(rectF, true);

        Region region = new Region();
        // The clip region is the path's bounds truncated to whole pixels.
        region.setPath(drawPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));

        Paint tempPaint = new Paint();
        tempPaint.setColor(getResources().getColor(R.color.transparenttextgrey));
        tempPaint.setAntiAlias(true);
        tempPaint.setStyle(Paint.Style.FILL);
        tempPaint.setStrokeJoin(Paint.Join.BEVEL);
        tempPaint.setStrokeCap(Paint.Cap.BUTT);
        tempPaint.setStrokeWidth(16f);
        // setAlpha after setColor replaces the colour's alpha: 51 of 255 is 20% opacity.
        tempPaint.setAlpha(51);

        drawRegion(bitmapCanvas, region, tempPaint);
        bitmapCanvas.drawPath(drawPath, paint);

        // The bounds are copied before drawPath.reset so that drawOverlay and submitDrawing can
        // still use them.
        minX = rectF.left;
        maxX = rectF.right;
        maxY = rectF.bottom;
        minY = rectF.top;

        // The overlay is built from the bitmap before the bitmap is cleared below.
        drawOverlay(mBottomHeight);
        drawPath.reset();

        bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // hide submit panel
        mFrameLayout.setVisibility(GONE);

        setDrawCompleteStatus(true);

    }

    /**
     * With true, show is disabled and cancel and submit are enabled; with false, the reverse.
     */
    private void setDrawCompleteStatus(boolean completed) {
        if (completed) {
            showButton.setImageResource(R.drawable.btn_show_selected);
            showButton.setEnabled(false);

            cancelButton.setImageResource(R.drawable.btn_cancel);
            cancelButton.setEnabled(true);

            submitButton.setImageResource(R.drawable.btn_submit);
            submitButton.setEnabled(true);
        } else {
            showButton.setImageResource(R.drawable.btn_show);
            showButton.setEnabled(true);

            cancelButton.setImageResource(R.drawable.btn_cancel_gray);
            cancelButton.setEnabled(false);

            submitButton.setImageResource(R.drawable.btn_submit_gray);
            submitButton.setEnabled(false);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Other actions are ignored but still consumed, because the method always returns true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                sPoints.clear();
                sPoints.add(toLatLng(event));
                touchStart(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                sPoints.add(toLatLng(event));
                touchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Each lift of the finger finishes a shape, replacing the previous overlay,
                // because drawOverlay clears the map.
                finishDrawing();
                invalidate();
                break;
        }
        return true;

    }

    /**
     * 获取地理坐标
     *
     * @param event 原生View点击事件
     * @return 坐标
     */
    private LatLng toLatLng(MotionEvent event) {
        final Point p = new Point((int) event.getX(), (int) event.getY());
        // The conversion depends on the map's current view; onPotentialClick disables map gestures
        // so the map stays still while the user draws.
        return baiduMap.getProjection().fromScreenLocation(p);
    }

    LatLng minLatLng, maxLatLng;

    /* 绘制覆盖层 */
    private void drawOverlay(int i) {
        // The southwest corner comes from the bottom-left point above the inset i, and the
        // northeast corner from the top-right point, so the overlay stretches across that area.
        LatLng southwest = baiduMap.getProjection().fromScreenLocation(new Point(0,ScreenUtils.getScreenHeight() - i) );
        LatLng northeast =  baiduMap.getProjection().fromScreenLocation(new Point(ScreenUtils.getScreenWidth(),0));
        LatLngBounds latLngBounds =
                new LatLngBounds.Builder().include(southwest).include(northeast).build();
        //转换坐标
        minLatLng = baiduMap.getProjection()
                .fromScreenLocation(new Point((int) minX, (int) ((maxY*1.5) - (minY * 0.5))));
        // The box is extended by half its height above and below: minLatLng uses screen y =
        // 1.5·maxY − 0.5·minY and maxLatLng uses 1.5·minY − 0.5·maxY. For minY 200 and maxY 400,
        // these give 500 and 100.
        maxLatLng = baiduMap.getProjection()
                .fromScreenLocation(new Point((int) maxX, (int) ((minY * 1.5) - (maxY * 0.5))));
        final GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                .anchor(0.5f, 0.5f)
                .transparency(0.8f)
                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                .positionFromBounds(latLngBounds);
        // Clearing first leaves only the newest overlay on the map.
        baiduMap.clear();
        baiduMap.addOverlay(groundOverlayOptions);
        isOverlayShown = true;
    }

    /**
     * 获取要截屏的点位
     *
     * @return 点位数组
     */
    private List<LatLngPoint> getChooseMapPoints() {
        List<LatLngPoint> points = new ArrayList<>();
        int divide = 1;
        // When there are at most MAX_POINTS samples, every one is kept; more are thinned over the
        // whole outline.
        if (MAX_POINTS < sPoints.size()) {
            // With 120 samples, divide is 120 / 50 + 1 = 3, which keeps indexes 0, 3, …, 117, or
            // 40 points. With 51 samples, divide is 2, which keeps 26 points.
            divide = sPoints.size() / MAX_POINTS + 1;
        }
        for (int i = 0; i < sPoints.size(); i += divide) {
            LatLng point = sPoints.get(i);
            points.add(new LatLngPoint(point.latitude, point.longitude));
        }
        return points;
    }

    /* 选择块 显示/取消/提交/重置 */
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Cancel hides the panel, removes the overlay and greys out cancel and submit;
                // chosenPoints is left as it was.
                mFrameLayout.setVisibility(GONE);

                baiduMap.clear();
                isOverlayShown = false;
                setDrawCompleteStatus(false);
                break;
            case R.id.btn_show:
                mFrameLayout.setVisibility(VISIBLE);
                break;
            case R.id.btn_submit:
                // Submitting before any shape is shown only displays a hint.
                if (!isOverlayShown) {
                    ToastUtils.show(mContext.getString(R.string.draw_first));
                    return;
                }
                submitDrawing();
                break;
            case R.id.text_reset:
                resetDrawing();
                break;
        }
    }

    /**
     * 清除画好的区域和提交的点位，回到可以重新画的状态
     */
    public void resetDrawing() {
        mFrameLayout.setVisibility(GONE);

        baiduMap.clear();
        isOverlayShown = false;
        chosenPoints = null;
        resetView();
        if(drawAgainListener != null){
            drawAgainListener.onComplete();
        }
        // Removes a pending END_SCREEN_SHOT so that a submit still inside its 1.5 s delay does not
        // deliver its message after the reset.
        handler.removeMessages(END_SCREEN_SHOT);
    }

    /**
     * 地图信息窗上的画圈按钮：关闭信息窗，显示画圈层，滑入提示和功能面板，锁定地图手势以便画圈
     */
    public void onPotentialClick() {
        baiduMap.hideInfoWindow();
        if (hintAnimator != null) {
            hintAnimator.slideIn();
        }
        if (panelAnimator != null) {
            panelAnimator.slideIn();
        }
        // With the map's gestures off, touches reach this view, which becomes visible to draw.
        mUiSettings.setAllGesturesEnabled(false);
        isGesturesEnabled = false;
        setVisibility(VISIBLE);
    }

    /**
     * Drawing mode is the state with the map's own gestures locked, so touches draw instead.
     */
    public boolean isDrawMode() {
        return !isGesturesEnabled;
    }

    /**
     * True once a shape has been submitted, which is when its points and snapshot exist.
     */
    public boolean hasDrawn() {
        return chosenPoints != null && !chosenPoints.isEmpty();
    }

    /**
     * The submit panel (show/cancel/submit) is open.
     */
    public boolean isExpanded() {
        return mFrameLayout.getVisibility() == VISIBLE;
    }

    public void expand() {
        mFrameLayout.setVisibility(VISIBLE);
    }

    public void collapse() {
        mFrameLayout.setVisibility(GONE);
    }

    SlideXAnimator panelAnimator;
    SlideXAnimator textAnimator;
    SlideYAnimator hintAnimator;

    /**
     * Needs bindViews first, and the animators start slid out. exitDrawing, hidePanel and resetView
     * skip any animator that is still null.
     */
    public void start() {
        panelAnimator = new SlideXAnimator(mLinearLayout);
        panelAnimator.slideOut();
        textAnimator = new SlideXAnimator(resetText);
        textAnimator.slideOut();
        // Unlike the other two animators, the hint animator is not slid out here; onPotentialClick
        // slides it in.
        hintAnimator = new SlideYAnimator(mRelativeLayout.findViewById(R.id.hint_view));
    }

    public void exitDrawing() {
        if (hintAnimator != null) {
            hintAnimator.slideOut();
        }

        // Posted with a 600 ms delay instead of being run at once, so it follows the slide-out
        // started above.
        handler.postDelayed(new CornerInfoHideTask(this), 600);

        // Giving gestures back to the map ends drawing mode.
        mUiSettings.setAllGesturesEnabled(true);
        setDrawCompleteStatus(false);
        isGesturesEnabled = true;
    }

    public void hidePanel() {
        // The reset text is shown so the user can start over after submitting.
        resetText.setVisibility(VISIBLE);
        if (panelAnimator != null) {
            panelAnimator.slideOut();
        }

        handler.postDelayed(new CornerRefreshTask(this), 500);

        // Map gestures stay off after a submit.
        mUiSettings.setAllGesturesEnabled(false);
        isGesturesEnabled = false;
    }

    private void resetView() {
        if (hintAnimator != null) {
            hintAnimator.slideOut();
        }
        if (textAnimator != null) {
            textAnimator.slideOut();
        }

        handler.postDelayed(new CornerHideTask(this), 600);

        mUiSettings.setAllGesturesEnabled(true);
        isGesturesEnabled = true;
    }


    public void submitDrawing() {
        // Requires a finished drawing: minLatLng and maxLatLng stay null until drawOverlay first
        // runs. The submit button ensures this through isOverlayShown, and other callers must do
        // the same.
        LatLngBounds bounds = new LatLngBounds.Builder().include(minLatLng).include(maxLatLng).build();
        // Fits the extended box into the full screen width and half the screen height.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(bounds,
                ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() / 2);
        baiduMap.setMapStatus(update);
        handler.sendEmptyMessageDelayed(END_SCREEN_SHOT, 1500);

        // Samples the points of the most recent drawing only, because sPoints is cleared on each
        // ACTION_DOWN.
        chosenPoints = getChooseMapPoints();
        setDrawCompleteStatus(false);
        hidePanel();
    }

    /**
     * The bitmap is cleared after each drawing is finished and replaced on each size change.
     */
    public Bitmap getmBitmap() {
        return bitmap;
    }

    /**
     * Null until a submit and again after resetDrawing.
     */
    public List<LatLngPoint> getmPoints() {
        return chosenPoints;
    }
}
