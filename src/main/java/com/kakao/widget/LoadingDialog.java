/*
 * Builds its whole view in code in onCreate, which runs on the first show() or create().
 * setMessage may be called before or after that point. The text is kept in the message field, and
 * applyMessage copies it to the view once the view exists, so the last message set always wins.
 */
package com.kakao.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：深色圆角框里一个转圈，下面可带一行文字。点外部不会关闭。
 */
public class LoadingDialog extends Dialog {
    /**
     * Starts empty, so a dialog shown without setMessage displays only the spinner.
     */
    private String message = "";
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Sizes are given in dp and turned into pixels: at density 2.0, 20 dp becomes 40 px and
        // the 120 dp minimum width becomes 240 px.
        int padding = (int) (20 * density);

        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        // Black at alpha 0xCC, about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackgroundDrawable(background);

        box.addView(new ProgressBar(getContext()));
        messageView = new TextView(getContext());
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(0, (int) (10 * density), 0, 0);
        box.addView(messageView);

        setContentView(box);
        // Removes the default dialog frame so that only the rounded box shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelling with the back key is left at the Dialog default.
        setCanceledOnTouchOutside(false);
        applyMessage();
    }

    /**
     * 设置提示文字（空串则只显示转圈），返回自身以便接着 show()。
     */
    public LoadingDialog setMessage(String message) {
        this.message = message;
        applyMessage();
        return this;
    }

    private void applyMessage() {
        if (messageView == null) {
            return;
        }
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
