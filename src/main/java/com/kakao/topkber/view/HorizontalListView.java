/*
 * Scrolls adapter views sideways by moving each child rather than scrolling the canvas. Each
 * layout pass clamps the target offset nextX to 0..maxX, moves children that leave the screen into
 * a recycle queue, fills the gaps on both sides from the adapter (reusing queued views), places
 * the children and stores nextX as currentX. onFling starts a Scroller fling from nextX, onDown
 * stops it, and each pass while the fling is unfinished posts the next layout. maxX stays
 * Integer.MAX_VALUE until the last adapter item has been added. When dataChanged is set, the next
 * pass rebuilds every child at the same offset.
 */
package com.kakao.topkber.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表：只创建可见的子项，滑出的子项回收复用，支持拖动、惯性滑动和点击、长按。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * Null until setAdapter; while it is null onLayout lays out nothing.
     */
    ListAdapter adapter;
    /**
     * Adapter positions just outside the visible children on each side.
     */
    int leftViewIndex = -1;
    /**
     * Starts at 0 with no children; fillListRight takes the next item from here and increments it,
     * and removeNonVisibleItems decrements it when it drops the last child.
     */
    private int rightViewIndex = 0;
    /**
     * Offset the children are laid out at now; nextX is the offset the next pass moves to, and
     * currentX - nextX is how far every child shifts in that pass.
     */
    private int currentX;
    int nextX;
    /**
     * Largest offset allowed; Integer.MAX_VALUE means it is not known yet, so there is no
     * right-hand clamp until fillListRight reaches the last item.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * How far the first visible child is scrolled out past the left edge.
     */
    private int displayOffset = 0;
    private Scroller scroller;
    private GestureDetector gesture;
    /**
     * Removed children wait here for reuse. getView gets the head, or null when the queue is
     * empty, and views from any position share the queue.
     */
    private Queue<View> removedViewQueue = new LinkedList<View>();
    OnItemSelectedListener onItemSelectedListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    boolean dataChanged = false;
    private DataSetObserver dataObserver = new ListDataObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Resets only the scroll state and makes a new Scroller and GestureDetector; children are
     * untouched, so reset and the dataChanged branch remove the views themselves.
     */
    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gesture = new GestureDetector(getContext(), new HorizontalGestureListener(this));
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        // Nothing is ever selected in this list.
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregisters from the old adapter so its changes no longer reach this list.
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataObserver);
        // Drops all children and lays out again from offset 0.
        reset();
    }

    synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
        // Selection is not supported: taps report through the click listeners only.
    }

    /**
     * viewPos -1 appends at the right end and 0 inserts at the left. addViewInLayout adds the
     * child without requesting another layout during this pass. AT_MOST specs cap each child at
     * the list's own size.
     */
    private void addAndMeasureChild(final View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // A child without layout params gets its content's width and the list's full height.
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }

        // After a data change the list keeps its scroll position but rebuilds every child.
        if (dataChanged) {
            // Saved because initView zeroes currentX. With no children and nextX at the old
            // offset, dx is negative: for an old offset of 300 and a width of 1080, items are
            // added until their widths pass 1380, then all of them shift 300 px left.
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }

        if (scroller.computeScrollOffset()) {
            // While a fling runs, the Scroller's position replaces whatever nextX held.
            nextX = scroller.getCurrX();
        }

        if (nextX <= 0) {
            nextX = 0;
            // Reaching either end stops a fling so it does not keep posting layouts against the
            // clamp.
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }

        // Scrolling forward makes dx negative: currentX 100 and nextX 160 give dx -60, which moves
        // every child 60 px left.
        int dx = currentX - nextX;
        // Removal and filling test each edge where it will be after the shift by dx, and
        // positionItems applies dx only once the child list is final, so this order has to stay.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;

        // A fling still running asks for the next frame.
        if (!scroller.isFinished()) {
            // Layout is requested again one frame later, which steps the fling on.
            post(new RequestLayoutRunnable(this));
        }
    }

    private void fillList(final int dx) {
        // With no children both edges start at 0, so filling begins at the left edge of the list.
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        // rightEdge + dx is where the right edge will sit after this pass's shift, so filling
        // stops once the visible width is covered or the adapter runs out.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();

            // Once the last item is laid out, the scroll range is known.
            if (rightViewIndex == adapter.getCount() - 1) {
                // For example, with currentX 0, a width of 1080 and items totalling 1500, maxX
                // becomes 420.
                maxX = currentX + rightEdge - getWidth();
            }
            if (maxX < 0) {
                // Content narrower than the list gives a negative maxX; clamping it to 0 disables
                // scrolling.
                maxX = 0;
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        // Stops at position 0, where leftViewIndex goes to -1.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            // The new first child starts further left, so displayOffset moves back by its width to
            // keep the other children in place.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            // The next child becomes first, so the offset past the left edge shrinks by the width
            // of the child removed.
            displayOffset += child.getMeasuredWidth();
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        // Right-hand children are dropped once their left edge would lie at or past the right
        // border after the shift.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            displayOffset += dx;
            // displayOffset is 0 or negative, so the first child may start partly off the left
            // edge.
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super lets the children handle the event first; the gesture detector still sees every
        // event, so a drag that starts on a clickable item also scrolls the list.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (HorizontalListView.this) {
            // The velocity is negated because a leftward swipe (negative velocityX) must raise the
            // offset; the fling is bounded to 0..maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        // This first layout starts the per-frame loop that onLayout keeps going until the fling
        // ends.
        requestLayout();
        return true;
    }

    boolean onDown(MotionEvent e) {
        // A touch stops a running fling where it is.
        scroller.forceFinished(true);
        return true;
    }
}
