// Stand-in for SwipeBackLayout's SwipeBackLayout: wraps an activity's window content; while its
// gesture is enabled, a drag that starts at the tracked left edge slides the content right, and
// letting go past a third of the width finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    private static final float FINISH_FRACTION = 1f / 3;

    private final int edgeSize;
    private final int touchSlop;
    private Activity activity;
    private View content;
    private boolean enabled = true;
    private int edgeFlags = EDGE_LEFT;
    private boolean tracking;
    private float downX;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        this.enabled = enable;
    }

    /**
     * Only the EDGE_LEFT bit is read here, so flags naming just the right or bottom edge turn the
     * gesture off. The library's layout tracks those edges too.
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    /** Moves the window's content view into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enabled || content == null || (edgeFlags & EDGE_LEFT) == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            tracking = event.getX() < edgeSize;
            downX = event.getX();
        }
        return tracking && event.getActionMasked() == MotionEvent.ACTION_MOVE
                && event.getX() - downX > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || !tracking) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(Math.max(0, event.getX() - downX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                // Here the choice rests on distance alone, and the content jumps back or the
                // activity closes at once. The library's layout also finishes on a rightward
                // fling, and it animates the slide.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && content.getTranslationX() > getWidth() * FINISH_FRACTION) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                } else {
                    content.setTranslationX(0);
                }
                break;
        }
        return true;
    }
}
