/*
 * Shows text collapsed to four lines with a 展开/收起 toggle below, but only when the text needs more
 * lines. setText sets relayout. The next onMeasure then measures the full text, records its
 * height, clamps the lines if collapsed, and shows the toggle. A click flips expanded and animates
 * this view's height toward the full-text or collapsed height. While the animation runs, touches
 * to the children are intercepted.
 */
package com.kakao.topkber.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 可展开的文字：超过 MAX_COLLAPSED_LINES 行时先收起，下方显示“展开/收起”，
 * 点击后以动画改变高度，文字同时由 animAlphaStart 渐显。
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 4;

    TextView textView;
    private TextView toggleView;
    boolean expanded;
    /**
     * Set to true on each click. While it stays true, onInterceptTouchEvent takes all touches from
     * the children.
     */
    boolean animating;
    /**
     * Set when the text changes so the next measure decides afresh whether to collapse.
     */
    private boolean relayout;
    /**
     * Space below the text inside this view, measured after layout by ExpandHeightTask.
     */
    int textBottomMargin;
    /**
     * Height of the whole collapsed view, toggle included. It is saved in onMeasure and is the
     * target height when collapsing.
     */
    private int collapsedHeight;
    /**
     * Height the text view needs for every line: the bottom of the last line plus its compound
     * paddings.
     */
    private int textHeightWithMaxLines;
    long animationDuration = 300;
    float animAlphaStart = 0.7f;
    OnExpandChangeListener listener;

    public ExpandableTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        textView = new TextView(getContext());
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(getContext());
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggleView.setGravity(Gravity.RIGHT);
        toggleView.setText("展开");
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        // Flagged before the text changes, so the measure pass that the change triggers re-decides
        // collapsing. Empty or null text hides the whole view.
        relayout = true;
        textView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    static void applyAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Short text never shows the toggle, so clicks on it then do nothing.
        if (toggleView.getVisibility() != VISIBLE) {
            return;
        }
        expanded = !expanded;
        toggleView.setText(expanded ? "收起" : "展开");
        animating = true;
        Animation animation;
        if (expanded) {
            // Grows by the hidden part of the text, e.g. from 200 px with a 120 px text view whose
            // full height is 300 px to 380 px.
            animation = new ExpandAnimation(this, this, getHeight(), getHeight() + textHeightWithMaxLines - textView.getHeight());
        } else {
            // Collapses back to the height recorded at the last measure that ran while collapsed.
            animation = new ExpandAnimation(this, this, getHeight(), collapsedHeight);
        }
        // Fill-after keeps the final height once the animation ends, instead of snapping back.
        animation.setFillAfter(true);
        animation.setAnimationListener(new ExpandAnimationListener(this));
        // Any running animation is cleared first, so the new one starts from the current height.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children get no touches while the height animates.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While the view is GONE, relayout stays set, so the decision waits until it is shown and
        // measured again.
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;

        // Measures the full text first, to see whether it needs collapsing at all.
        toggleView.setVisibility(GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With four lines or fewer, the view stays exactly as just measured: full text and no
        // toggle.
        if (textView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }

        // getLineTop(lineCount) is the bottom of the last line. For example, 6 lines of 40 px with
        // 10 px padding top and bottom give 260.
        textHeightWithMaxLines = textView.getLayout().getLineTop(textView.getLineCount())
                + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        // When already expanded the text keeps every line, and only the toggle is added.
        if (!expanded) {
            textView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggleView.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!expanded) {
            // Posted so ExpandHeightTask runs after this layout pass. collapsedHeight is taken
            // right away from the second measure.
            post(new ExpandHeightTask(this));
            collapsedHeight = getMeasuredHeight();
        }
    }
}
