/*
 * A slide-in panel with one WheelView per data column, plus cancel and confirm buttons.
 * setWheelData rebuilds the wheels from a list of string lists. toggle shows or hides the panel
 * with a layout animation and reports the new state. Each button first passes the wheels and the
 * data to the MultiWheelListener, then toggles. The expanded flag is the shared state: toggle
 * flips it, and a tap on the outer layer closes the panel only when it is expanded.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.AnimResources;
import com.kakao.common.ColorResources;
import com.kakao.common.IdResources;
import com.kakao.common.LayoutResources;
import com.kakao.common.StyleableResources;
import com.kakao.common.input.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MultipleWheelLayout extends RelativeLayout implements View.OnClickListener {
    public static final int default_width = -1;
    /**
     * Passed as the first argument of onWheelSelected to tell which button was pressed.
     */
    public static int CLICK_CANCEL = 1;
    public static int CLICK_CONFIRM = 2;
    public LayoutInflater inflater;
    public Context context;
    private LayoutAnimationController showAnimation;
    private LayoutAnimationController hideAnimation;
    private TextView confirmButton;
    private LinearLayout contentLayout;
    private TextView cancelButton;
    private MultiWheelListener clickListener;
    /**
     * -1 means no wheel text size came from the attributes; setWheelData applies it only when it
     * is positive.
     */
    private int textSize = -1;
    /**
     * Kept index-aligned with wheelView_list: wheel i shows column i of this data.
     */
    private List<List<String>> wheel_list = new ArrayList<List<String>>();
    private List<WheelView> wheelView_list = new ArrayList<WheelView>();
    /**
     * Starts false, so the first toggle call makes the panel visible.
     */
    public boolean expanded = false;
    private OnMultipleWheelToggleListener toggleListener;
    private RelativeLayout innerLayout;

    public MultipleWheelLayout(Context context) {
        super(context);
        // In the layout editor nothing is inflated, so the child views and fields stay null.
        if (isInEditMode())
            return;
        init(context);
    }

    public MultipleWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode())
            return;
        init(context);
        // Must follow init, because it styles the buttons that init finds.
        readAttributes(attrs);
    }

    public MultipleWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode())
            return;
        init(context);
        readAttributes(attrs);
    }

    public void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutResources.multiple_wheel_layout, this);
        contentLayout = (LinearLayout) findViewById(IdResources.ll_content);
        confirmButton = (TextView) findViewById(IdResources.tv_confirm);
        cancelButton = (TextView) findViewById(IdResources.tv_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        innerLayout = (RelativeLayout) findViewById(IdResources.inner_layout);
        showAnimation = AnimationUtils.loadLayoutAnimation(context, AnimResources.layout_animation_bottom_down);
        hideAnimation = AnimationUtils.loadLayoutAnimation(context, AnimResources.layout_animation_bottom_up);
        // Only closes the panel; a tap here while collapsed does nothing.
        findViewById(IdResources.layer_layout).setOnClickListener(new RelativeLayout.OnClickListener() {

            public void onClick(View view) {
                if (expanded) {
                    toggle();
                }

            }

        });
    }

    public void readAttributes(AttributeSet attr) {
        // Reuses the SingleWheelLayout attribute set. The button text size defaults to 16dp
        // converted to pixels.
        TypedArray a = context.obtainStyledAttributes(attr, StyleableResources.SingleWheelLayout);
        float textSize = a.getDimension(StyleableResources.SingleWheelLayout_wlButtonSize, ScreenUtils.dp2px(16.0F));
        int leftTextColor = a.getColor(StyleableResources.SingleWheelLayout_wlLeftButtonColor, 0xff24bab3);
        int rightTextColor = a.getColor(StyleableResources.SingleWheelLayout_wlRightButtonColor, 0xff666666);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        confirmButton.setTextColor(rightTextColor);
        // The left colour goes to cancel and the right colour goes to confirm.
        cancelButton.setTextColor(leftTextColor);
        if (a.hasValue(StyleableResources.SingleWheelLayout_wlTextSize)) {
            // Stored rather than applied, because the wheels are created later by setWheelData;
            // only wheels built after this take the size.
            this.textSize = a.getDimensionPixelSize(StyleableResources.SingleWheelLayout_wlTextSize, ScreenUtils.dp2px(16.0F));
        }
        a.recycle();
    }

    /**
     * 获取滚轮
     */
    public List<WheelView> getWheelView() {
        return wheelView_list;
    }

    public void setWheelData(List<List<String>> list, int visiblePage) {
        // A null list is ignored and the existing wheels stay. A non-null list is kept by
        // reference and returned later to the listener.
        if (list != null) {
            wheel_list = list;
            wheelView_list.clear();
            contentLayout.removeAllViews();
            int wheelCount = list.size();
            int width = ScreenUtils.getScreenWidth();
            for (int i = 0; i < wheelCount; i++) {
                WheelView wheelView = new WheelView(context);
                wheelView.setBackgroundResource(ColorResources.white);
                if (textSize > 0) {
                    wheelView.setTEXT_SIZE(textSize);
                }
                // Each wheel gets an equal integer share of the screen width. For example, 1080 px
                // over 3 columns gives 360 px each; over 7 columns it gives 154 px each and leaves
                // 2 px. An empty list never enters the loop, so there is no division by zero.
                wheelView.setLayoutParams(new LinearLayout.LayoutParams(width / wheelCount, LinearLayout.LayoutParams.WRAP_CONTENT));
                wheelView.setAdapter(new WheelAdapter<String>(list.get(i)));
                // visiblePage sets how many rows each wheel shows, and each wheel starts on its
                // first item.
                wheelView.setVisibleItems(visiblePage);
                wheelView.setCurrentItem(0);
                wheelView_list.add(wheelView);
                contentLayout.addView(wheelView);
            }
        }
    }

    /**
     * Closing uses the bottom_down animation with GONE, and opening uses bottom_up with VISIBLE.
     * The listener gets the new state before the animation starts.
     */
    public void toggle() {
        if (expanded) {
            setLayoutAnimation(showAnimation);
            setVisibility(View.GONE);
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
        // Called only for the two buttons registered in init. Either one reports to the listener
        // and then toggles the panel.
        if (v.getId() == IdResources.tv_cancel) {
            if (clickListener != null)
                clickListener.onWheelSelected(CLICK_CANCEL, wheelView_list, wheel_list);
        } else if (v.getId() == IdResources.tv_confirm) {
            if (clickListener != null)
                clickListener.onWheelSelected(CLICK_CONFIRM, wheelView_list, wheel_list);
        }
        toggle();
    }

    public void setClickCallBack(MultiWheelListener clickCallBack) {
        this.clickListener = clickCallBack;
    }

    public void setToggleListener(OnMultipleWheelToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }
}
