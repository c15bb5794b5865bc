/*
 * A LinearLayoutManager whose onMeasure sizes the RecyclerView to fit all its items. Each item is
 * fetched from the recycler, measured without constraint, and its size including margins is added
 * up along the orientation; an EXACTLY spec then overrides the sum. measureChild writes into the
 * shared childSize array, which onMeasure reads right after each call.
 */
package com.kakao.topkber.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = CustomLinearLayoutManager.class.getSimpleName();

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // When getOrientation() is 0, child widths add up and the height comes from the first child; otherwise
        // heights add up and the width comes from the first child. For children 100, 120 and 80
        // wide, the width is 300.
        for (int i = 0; i < getItemCount(); i++) {
            // Both specs are UNSPECIFIED, so each child is measured without a parent limit.
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            // 0 为水平方向
            if (getOrientation() == 0) {
                width = width + childSize[0];
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                height = height + childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                // EXACTLY falls through to empty cases. AT_MOST and UNSPECIFIED keep the summed
                // size even when it exceeds the limit, so AT_MOST 500 with items adding up to 700
                // gives 700.
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // With no items, the measured size is 0 × 0 unless a spec is EXACTLY.
        setMeasuredDimension(width, height);
    }

    /**
     * A scratch array shared by every measureChild call. If a call throws, it still holds the
     * previous item's size.
     */
    private int[] childSize = new int[2];

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] childSize) {

        try {
            // The view is recycled after it is measured, so the later layout pass can reuse it.
            View view = recycler.getViewForPosition(position);
            if (null != view) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

                // The layout manager's padding is taken out of each child's spec.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), lp.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), lp.height);
                view.measure(childWidthSpec, childHeightSpec);

                // Margins are included so that the sums reflect the full space each item takes.
                childSize[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                childSize[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;

                recycler.recycleView(view);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
