/*
 * A slide-in panel with a single WheelView taken from the inflated layout, plus cancel and confirm
 * buttons. toggle shows or hides the panel with a layout animation and reports the new state. Each
 * button first passes the wheel to the OnWheelClickListener, then toggles. The expanded flag is
 * the shared state: toggle flips it, and a tap on the outer layer closes the panel only when it is
 * expanded. Hiding uses INVISIBLE, so the panel still takes up layout space.
 */
package com.kakao.common.widget.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.AnimResources;
import com.kakao.common.IdResources;
import com.kakao.common.LayoutResources;
import com.kakao.common.StyleableResources;
import com.kakao.common.input.ScreenUtils;

public class SingleWheelLayout extends RelativeLayout implements View.OnClickListener {
    public static final int default_width = -1;

    /**
     * Passed as the first argument of onWheelClick to tell which button was pressed.
     */
    public static int CLICK_CANCEL = 1;

    public static int CLICK_CONFIRM = 2;

    public LayoutInflater inflater;

    public Context context;

    private LayoutAnimationController showAnimation;

    private LayoutAnimationController hideAnimation;

    private TextView confirmButton;

    private TextView cancelButton;

    private OnWheelClickListener clickListener;

    /**
     * Comes from the inflated layout and is never replaced, so callers can configure it once
     * through getWheelView.
     */
    private WheelView wheelView;

    /**
     * Starts false, so the first toggle call makes the panel visible.
     */
    public boolean expanded = false;

    private OnSingleWheelToggleListener toggleListener;

    private RelativeLayout innerLayout;

    public SingleWheelLayout(Context context) {
        super(context);
        // In the layout editor nothing is inflated, so the wheel and the buttons stay null.
        if (isInEditMode())
            return;
        init(context);
    }

    public SingleWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode())
            return;
        init(context);
        // Must follow init, because it styles the buttons and the wheel that init finds.
        readAttributes(attrs);
    }

    public SingleWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode())
            return;
        init(context);
        readAttributes(attrs);
    }

    public void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutResources.popu_wheel_choose, this);
        wheelView = (WheelView) findViewById(IdResources.wheel_view);
        confirmButton = (TextView) findViewById(IdResources.tv_confirm);
        cancelButton = (TextView) findViewById(IdResources.tv_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        innerLayout = (RelativeLayout) findViewById(IdResources.inner_layout);
        showAnimation = AnimationUtils.loadLayoutAnimation(context, AnimResources.layout_animation_bottom_down);
        hideAnimation = AnimationUtils.loadLayoutAnimation(context, AnimResources.layout_animation_bottom_up);
        // Only closes the panel; a tap here while collapsed does nothing.
        findViewById(IdResources.layer_layout).setOnClickListener(new OnClickListener() {

            public void onClick(View view) {
                if (expanded) {
                    toggle();
                }

            }

        });
    }

    public void readAttributes(AttributeSet attr) {
        TypedArray a = context.obtainStyledAttributes(attr, StyleableResources.SingleWheelLayout);
        // The button text size defaults to 16dp converted to pixels, and the same size is applied
        // to both buttons.
        float textSize = a.getDimension(StyleableResources.SingleWheelLayout_wlButtonSize, ScreenUtils.dp2px(16.0F));
        int leftTextColor = a.getColor(StyleableResources.SingleWheelLayout_wlLeftButtonColor, 0xff24bab3);
        int rightTextColor = a.getColor(StyleableResources.SingleWheelLayout_wlRightButtonColor, 0xff666666);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        confirmButton.setTextColor(rightTextColor);
        // The left colour goes to cancel and the right colour goes to confirm.
        cancelButton.setTextColor(leftTextColor);
        if (a.hasValue(StyleableResources.SingleWheelLayout_wlTextSize)) {
            // Applied straight to the wheel, because the wheel already exists once init has run;
            // without the attribute, the wheel keeps its own size.
            wheelView.setTEXT_SIZE(a.getDimensionPixelSize(StyleableResources.SingleWheelLayout_wlTextSize, ScreenUtils.dp2px(16.0F)));
        }
        a.recycle();
    }

    /**
     * 获取滚轮
     */
    public WheelView getWheelView() {
        // Returns null only when init was skipped in edit mode.
        if (wheelView == null)
            return null;
        return wheelView;
    }

    /**
     * Closing uses the bottom_down animation with INVISIBLE, and opening uses bottom_up with
     * VISIBLE. The listener gets the new state before the animation starts.
     */
    public void toggle() {
        if (expanded) {
            setLayoutAnimation(showAnimation);
            setVisibility(View.INVISIBLE);
            expanded = false;
        } else {
            setLayoutAnimation(hideAnimation);
            setVisibility(View.VISIBLE);
            expanded = true;
        }
        if (toggleListener != null) {
            toggleListener.onToggle(expanded);
        }
        startLayoutAnimation();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Called only for the two buttons registered in init. The listener gets the wheel itself
        // and can read the current item from it.
        if (v.getId() == IdResources.tv_cancel) {
            if (clickListener != null)
                clickListener.onWheelClick(CLICK_CANCEL, wheelView);
        } else if (v.getId() == IdResources.tv_confirm) {
            if (clickListener != null)
                clickListener.onWheelClick(CLICK_CONFIRM, wheelView);
        }
        // Runs even when no listener is set, so either button always closes an open panel.
        toggle();
    }

    public void setClickCallBack(OnWheelClickListener clickCallBack) {
        this.clickListener = clickCallBack;
    }

    public void setToggleListener(OnSingleWheelToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

}
