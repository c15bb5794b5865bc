/*
 * Draws a divider Drawable below and to the right of each visible RecyclerView child, and reserves
 * space for it. getItemOffsets gets the column count from getSpanCount and uses isLastRow and
 * isLastColumn to decide which edges get space. onDraw paints both strips for every child without
 * those checks. Only GridLayoutManager and StaggeredGridLayoutManager are recognised as grids.
 */
package com.kakao.topkber.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[] {android.R.attr.listDivider};

    private Drawable divider;

    public DividerItemDecoration(Drawable divder) {
        this.divider = divder;
    }

    // Draws the dividers below and to the right of every child.
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);
        drawHorizontal(c, parent);
    }

    /**
     * Returns -1 for any other layout manager. isLastRow and isLastColumn then return false
     * without ever using the value.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager)layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Paints a strip under each child, one divider height tall. The right edge is extended by the
     * divider width so the strip also covers the corner where it meets the vertical strip.
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * Paints a strip right of each child, one divider width wide and spanning the child's height
     * plus its vertical margins.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * For a grid or a vertical staggered layout, an item ends its row when (pos + 1) is a multiple
     * of column: with 3 columns, pos 5 gives 6 % 3 == 0. A horizontal staggered layout fills
     * columns instead, so the last column is the final group. With 7 items and 3 spans, lastPos
     * rounds up to 9 and positions 6 and above count as last.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int column, int childCount) {
        boolean isLast = false;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % column == 0) {
                isLast = true;
            }
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager)layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % column == 0) {
                    isLast = true;
                }
            }
            else {
                int lastPos = childCount;
                if (childCount % column != 0) {
                    lastPos += (column - (childCount % column));
                }

                if (pos >= lastPos - column) {
                    isLast = true;
                }
            }
        }

        return isLast;
    }

    /**
     * In a grid, the threshold is the start of the final row: 7 items and 3 columns give 7 - 1 =
     * 6, while 6 items give 6 - 3 = 3. A vertical staggered layout rounds up as in isLastColumn. A
     * horizontal one uses the multiple-of-column test.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int column, int childCount) {
        boolean isLast = false;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (pos >= ((childCount % column) == 0 ? childCount - column : childCount - (childCount % column))) {
                isLast = true;
            }
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager)layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                int lastPos = childCount;
                if (childCount % column != 0) {
                    lastPos += (column - (childCount % column));
                }

                if (pos >= lastPos - column) {
                    isLast = true;
                }
            }
            else {
                if ((pos + 1) % column == 0) {
                    isLast = true;
                }
            }
        }

        return isLast;
    }

    /**
     * childCount comes from the adapter's item count, not the visible children, so the last-row
     * test covers the whole data set. The right offset is the divider width unless the item is in
     * the last column. The bottom offset is the divider height unless it is in the last row.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int column = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        boolean lastRow = isLastRow(parent, itemPosition, column, childCount);
        boolean lastColumn = isLastColumn(parent, itemPosition, column, childCount);

        if (lastRow && lastColumn) {
            outRect.set(0, 0, 0, 0);
        } else if (lastRow) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (lastColumn) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }
}
