/*
 * Keeps a clear icon in the right compound-drawable slot and re-decides it on every text change
 * and focus change. A touch released over that slot clears the text. The icon is kept in a field
 * so it can be taken out of the slot and put back later.
 */
package com.kakao.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容。
 * 图标取布局里设置的 drawableRight，没有设置时用系统的清除图标。
 */
public class ClearEditText extends EditText {
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable; the order is left, top, right, bottom.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without this call the icon
        // would have zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        updateClearIcon();
    }

    private void updateClearIcon() {
        // 构造过程中 TextView 会先回调 onTextChanged，此时图标还没准备好
        if (clearDrawable == null) {
            return;
        }
        boolean visible = isFocused() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged; only the right slot is
        // switched.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬起点落在右侧图标范围内即清空
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit zone runs from the inner edge of the right padding block to just inside the
            // plain right padding. With width 300, total right padding 60 and padding 10, x must
            // lie between 240 and 290. Only x is tested, so a touch at any height counts.
            int iconLeft = getWidth() - getTotalPaddingRight();
            int iconRight = getWidth() - getPaddingRight();
            if (event.getX() >= iconLeft && event.getX() <= iconRight) {
                // Clearing fires onTextChanged, which hides the icon; returning true keeps this
                // release from reaching the normal editing handling.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
