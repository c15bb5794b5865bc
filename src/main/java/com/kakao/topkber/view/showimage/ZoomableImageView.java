/*
 * Image view drawn entirely through imageMatrix. Whenever the image or the view size changes,
 * fitCenter sets the matrix to the fit-centre scale and records that scale as baseScale. Pinches
 * and double taps go through zoomBy, which limits the scale to baseScale up to four times that,
 * and a one-finger drag moves the image while zoomed in; each change ends in keepInBounds, which
 * applies the matrix to the view. onTouchEvent feeds both detectors first, then handles the drag,
 * then tells the parent whether it may take the gesture.
 */
package com.kakao.topkber.view.showimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：初始完整显示在控件中央，双指缩放（最大 4 倍）、双击放大或还原，放大后可拖动。
 * 未放大时不拦截横向滑动，外层 ViewPager 照常翻页。
 */
public class ZoomableImageView extends ImageView {

    /**
     * Counted as a multiple of baseScale, not of the image's own size.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * Multiplies the current scale and is then clamped by zoomBy like a pinch.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Edited in place; each change is followed by setImageMatrix so the view redraws with it.
     */
    private final Matrix imageMatrix = new Matrix();
    /**
     * The fit-centre scale, which is also the smallest allowed.
     */
    private float baseScale = 1f;
    /**
     * Last pointer position, used to work out drag distances between moves.
     */
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomableImageView(Context context) {
        super(context);
        initView();
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // ImageView applies the image matrix only in MATRIX mode, so without this every zoom and
        // drag would be ignored.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so zoomBy multiplies it onto
                // the current scale.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Acts as a toggle: when zoomed in, go back to the fitted view; otherwise zoom 2x
                // around the tapped point.
                if (currentScale() > baseScale) {
                    fitCenter();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image needs a new fit scale, so any earlier zoom is dropped.
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit scale depends on the view size, so it is worked out again whenever the size
        // changes.
        fitCenter();
    }

    /**
     * Shows the whole image centred. Does nothing before the view has a size, which includes the
     * image set while the view is still being constructed.
     */
    private void fitCenter() {
        Drawable drawable = getDrawable();
        if (getWidth() == 0 || getHeight() == 0 || drawable == null
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // The smaller ratio makes the whole image fit: a 1080 x 1920 view and a 2160 x 1080 image
        // give min(0.5, 1.78) = 0.5, so the image shows at 1080 x 540 and is moved down (1920 -
        // 540) / 2 = 690 px.
        baseScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        imageMatrix.setScale(baseScale, baseScale);
        imageMatrix.postTranslate((getWidth() - dw * baseScale) / 2, (getHeight() - dh * baseScale) / 2);
        setImageMatrix(imageMatrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // Only uniform scales are applied, so MSCALE_X alone gives the zoom level.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        float scale = currentScale();
        // Keeps the scale between the fit-centre scale and MAX_SCALE times it.
        if (scale * factor < baseScale) {
            // For example, with baseScale 0.5, scale 1.8 and factor 1.5, the result 2.7 is over
            // 2.0, so the factor becomes 2.0 / 1.8, about 1.11.
            factor = baseScale / scale;
        } else if (scale * factor > baseScale * MAX_SCALE) {
            factor = baseScale * MAX_SCALE / scale;
        }
        // Scaling about the focus point keeps the spot under the fingers, or the tapped spot,
        // still.
        imageMatrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
    }

    /**
     * Centres a side smaller than the view and keeps a larger side from leaving a gap at an edge.
     */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        float[] values = new float[9];
        imageMatrix.getValues(values);
        float width = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        float height = drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
        float x = values[Matrix.MTRANS_X];
        float y = values[Matrix.MTRANS_Y];
        float dx;
        float dy;
        // Each axis is handled on its own. A side that fits is centred. A larger side is moved to
        // close a gap: with a view 1080 wide, an image 2160 wide and x at -1200, the right edge is
        // at 960, so dx = 120 moves it back to the border.
        if (width <= getWidth()) {
            dx = (getWidth() - width) / 2 - x;
        } else {
            dx = x > 0 ? -x : (x + width < getWidth() ? getWidth() - x - width : 0);
        }
        if (height <= getHeight()) {
            dy = (getHeight() - height) / 2 - y;
        } else {
            dy = y > 0 ? -y : (y + height < getHeight() ? getHeight() - y - height : 0);
        }
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Read after both detectors have handled this event, so it reflects any zoom this event
        // caused.
        boolean zoomed = currentScale() > baseScale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves only with one finger and while no pinch is running, so a pinch does not
                // also pan the image.
                if (zoomed && event.getPointerCount() == 1 && !scaleDetector.isInProgress() && getDrawable() != null) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInBounds();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the drag continues from another pointer (the first or the
                // second), so the next move measures from that finger and the image does not jump.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
        }
        // While zoomed in, the parent pager must not take the drag.
        if (getParent() != null) {
            // A second finger also blocks the parent, so a pinch started at the fitted scale is
            // not taken as a page swipe.
            getParent().requestDisallowInterceptTouchEvent(zoomed || event.getPointerCount() > 1);
        }
        // super handles the long press the adapter listens for.
        super.onTouchEvent(event);
        // Returning true whatever super reports keeps the rest of the gesture coming to this view.
        return true;
    }
}
