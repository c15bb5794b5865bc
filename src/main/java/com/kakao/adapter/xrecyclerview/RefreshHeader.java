/*
 * Pull-to-refresh header whose visible height is its own LayoutParams height, changed by drags and
 * animations. While dragging, the state moves between NORMAL and RELEASE_TO_REFRESH. A release
 * past contentHeight moves it to REFRESHING, refreshComplete moves it to DONE, and it returns to
 * NORMAL as it collapses. The inner content bar has bottom gravity inside the outer view, so a
 * growing height reveals it from its bottom edge. XRecyclerView feeds it drag deltas and calls
 * releaseAction and refreshComplete.
 */
package com.kakao.adapter.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的头部。可见高度随手指拖动变化；拉过自身高度后松手进入刷新状态，刷新完成后收回。
 */
class RefreshHeader extends LinearLayout {
    /**
     * States are ordered: onMove, releaseAction and XRecyclerView compare them with < and >=, so
     * the numbering must stay increasing.
     */
    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;
    static final int STATE_DONE = 3;

    /**
     * 刷新完成的提示停留多久再收回（毫秒）。
     */
    private static final int DONE_DELAY = 200;
    /**
     * Duration in ms of every height animation.
     */
    private static final int SCROLL_DURATION = 300;

    private final LinearLayout content;
    private ProgressBar progressBar;
    private final TextView statusText;
    private int state = STATE_NORMAL;
    /**
     * 内容完全展开时的高度。
     */
    private final int contentHeight;

    RefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
        content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        // 12dp in pixels, used for the content bar's padding and the text gap.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        content.setPadding(0, padding, 0, padding);
        statusText = new TextView(context);
        statusText.setPadding(padding, 0, 0, 0);
        setProgressStyle(XRecyclerView.SYS_PROGRESS);
        content.addView(statusText);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Measured once with UNSPECIFIED specs to get the full content height, which is the
        // refresh threshold and the height held during a refresh.
        content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        contentHeight = content.getMeasuredHeight();
        // Sets the initial text.
        setState(STATE_NORMAL);
    }

    /**
     * 换用新的转圈控件：SYS_PROGRESS 为系统默认大小，其余为小号。
     */
    void setProgressStyle(int style) {
        if (progressBar != null) {
            content.removeView(progressBar);
        }
        progressBar = new ProgressBar(getContext(), null, style == XRecyclerView.SYS_PROGRESS
                ? android.R.attr.progressBarStyle : android.R.attr.progressBarStyleSmall);
        // The new spinner takes the current state's visibility, so a style change during a refresh
        // keeps it showing.
        progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        content.addView(progressBar, 0);
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                statusText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                statusText.setText("正在刷新...");
                break;
            case STATE_DONE:
                statusText.setText("刷新完成");
                break;
            default:
                statusText.setText("下拉刷新");
                break;
        }
    }

    int getVisibleHeight() {
        // Reads LayoutParams rather than the laid-out height, so a change shows up before the next
        // layout pass.
        return getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Clamped at zero so an upward drag can't produce a negative height.
        lp.height = Math.max(height, 0);
        setLayoutParams(lp);
    }

    /**
     * 手指下移 delta 像素（上移为负）。刷新中只改高度，不改状态。
     */
    void onMove(float delta) {
        // Upward moves are ignored while fully hidden. Example with contentHeight 120: height 100
        // plus delta 30 gives 130 and RELEASE_TO_REFRESH; a delta of -20 then gives 110 and NORMAL
        // again.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(getVisibleHeight() + (int) delta);
            // Only NORMAL and RELEASE_TO_REFRESH are recomputed; REFRESHING and DONE keep their
            // state while the height changes.
            if (state <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * 松手：拉过内容高度则进入刷新并停在内容高度，返回 true；否则收回，返回 false。
     */
    boolean releaseAction() {
        boolean startRefresh = false;
        int height = getVisibleHeight();
        // A release during an ongoing refresh starts no second one, but it still snaps back to
        // contentHeight.
        if (height > contentHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            startRefresh = true;
        }
        smoothScrollTo(state == STATE_REFRESHING ? contentHeight : 0);
        return startRefresh;
    }

    /**
     * 显示“刷新完成”，稍后收回并回到初始状态。
     */
    void refreshComplete() {
        setState(STATE_DONE);
        // The delay keeps the done text on screen before the collapse starts.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0);
                // The state resets at once while the collapse animation is still running.
                setState(STATE_NORMAL);
            }
        }, DONE_DELAY);
    }

    private void smoothScrollTo(int destHeight) {
        // Animates from the current height, wherever the drag left it, and each frame goes through
        // setVisibleHeight's clamp.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(SCROLL_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
