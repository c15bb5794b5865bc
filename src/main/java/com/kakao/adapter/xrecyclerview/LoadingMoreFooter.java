/*
 * Footer row for load-more: a horizontal bar with a spinner at index 0 and a fixed status text.
 * setLoading switches its height between 0 and wrap-content. It starts collapsed; XRecyclerView
 * turns it on when it triggers a load and off on completion.
 */
package com.kakao.adapter.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 上拉加载的底部：加载中显示转圈和文字，加载完成后高度为 0。
 */
class LoadingMoreFooter extends LinearLayout {
    private ProgressBar progressBar;
    private boolean loading;

    LoadingMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp in pixels, used as vertical padding and as the gap between spinner and text.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        TextView statusText = new TextView(context);
        statusText.setPadding(padding, 0, 0, 0);
        statusText.setText("正在加载...");
        addView(statusText);
        setProgressStyle(XRecyclerView.SYS_PROGRESS);
        // LayoutParams must exist before setLoading, which edits them in place.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setLoading(false);
    }

    /**
     * 换用新的转圈控件：SYS_PROGRESS 为系统默认大小，其余为小号。
     */
    void setProgressStyle(int style) {
        // Removes the old spinner, so only one ever sits at index 0, left of the text.
        if (progressBar != null) {
            removeView(progressBar);
        }
        progressBar = new ProgressBar(getContext(), null, style == XRecyclerView.SYS_PROGRESS
                ? android.R.attr.progressBarStyle : android.R.attr.progressBarStyleSmall);
        addView(progressBar, 0);
    }

    boolean isLoading() {
        return loading;
    }

    void setLoading(boolean loading) {
        this.loading = loading;
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = loading ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        setLayoutParams(lp);
        // Zero height plus INVISIBLE means the row takes no space while idle.
        setVisibility(loading ? VISIBLE : INVISIBLE);
    }
}
