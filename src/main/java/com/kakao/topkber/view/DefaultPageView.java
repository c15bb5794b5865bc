/*
 * Builds a centered vertical layout in code, with an icon on top and a tip line below.
 * setEmptyView and setEmptyContent both swap in a drawable and a string from resource ids.
 */
package com.kakao.topkber.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.common.input.ScreenUtils;

/**
 * 缺省页：列表没有内容时显示的一张图和一行提示文字，居中排列。
 */
public class DefaultPageView extends LinearLayout {
    private final ImageView iconView;
    private final TextView tipView;

    public DefaultPageView(Context context) {
        this(context, null);
    }

    public DefaultPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        // The 12 dp top padding on the tip sets the gap under the icon, and dp2px converts it to
        // pixels for this screen.
        tipView.setPadding(0, ScreenUtils.dp2px(12), 0, 0);
        // The icon is added first, so it sits above the tip in the vertical order.
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param iconRes 缺省图（drawable 资源）
     * @param tipRes  提示文字（string 资源）
     */
    public void setEmptyView(int iconRes, int tipRes) {
        iconView.setImageResource(iconRes);
        // tipRes goes to TextView.setText(int), which looks it up as a string resource. An id that
        // is not a string throws Resources.NotFoundException.
        tipView.setText(tipRes);
    }

    /**
     * 同 setEmptyView。
     */
    public void setEmptyContent(int iconRes, int tipRes) {
        setEmptyView(iconRes, tipRes);
    }
}
