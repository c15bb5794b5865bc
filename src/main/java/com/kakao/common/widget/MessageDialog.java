/*
 * Shows a yes/no dialog whose body is a message, an optional title or a caller-supplied view, and
 * reports button taps to a DialogClickListener. The constructors only store texts, the view and
 * flags. The views are looked up and filled in when onCreate calls setupViews, so anything set
 * before the dialog is shown is applied then. setButtonTexts works before or after creation: it
 * stores the labels for setupViews and also writes them straight to the buttons once they exist. A
 * tap does not dismiss the dialog; dismissing is left to the listener.
 */
package com.kakao.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.IdResources;
import com.kakao.common.LayoutResources;
import com.kakao.common.StyleResources;

/**
 * 自定义对话框，只带有yes/no选项
 * 
 */

public class MessageDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String message;
    /**
     * When non-null, this view replaces everything in the message area and takes precedence over
     * message.
     */
    private View contentView;
    private DialogClickListener listener;
    private LinearLayout messageLayout;
    private TextView titleView;
    private TextView contentText;
    private TextView cancelButton;
    private TextView divider;
    private TextView confirmButton;
    private String cancelText;
    private String confirmText;
    private boolean hideButtons; // 为 true 时隐藏取消按钮和分隔线

    /**
     * 对话框
     * 
     * @param context
     *            上下文
     * @param contentView
     *            要显示的视图
     * @param listener   选项监听
     */
    public MessageDialog(Context context, View contentView, DialogClickListener listener) {
        // This constructor leaves message null, so setupViews first empties the message area and
        // then adds the view.
        super(context, StyleResources.general_dialog);
        this.contentView = contentView;
        this.listener = listener;
        hideButtons = false;
    }

    public MessageDialog(Context context, String message, DialogClickListener listener) {
        super(context, StyleResources.general_dialog);
        this.message = message;
        this.listener = listener;
        hideButtons = false;
    }

    /**
     * With hideButtons true, only the confirm button stays on screen.
     */
    public MessageDialog(Context context, String message, boolean hideButtons, DialogClickListener listener) {
        super(context, StyleResources.general_dialog);
        this.message = message;
        this.listener = listener;
        this.hideButtons = hideButtons;
    }

    /**
     * hideButtons keeps its default false here, so both buttons show.
     */
    public MessageDialog(Context context, String title, String message, DialogClickListener listener) {
        super(context, StyleResources.general_dialog);
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, and setupViews after it, because
        // findViewById only finds views once the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutResources.general_dialog_layout);

        setupViews();
    }

    private void setupViews() {
        messageLayout = (LinearLayout) findViewById(IdResources.ly_message);
        titleView = (TextView) findViewById(IdResources.tv_title);
        contentText = (TextView) findViewById(IdResources.custom_dialog_content_text);
        cancelButton = (TextView) findViewById(IdResources.custom_dialog_cancle_text);
        divider = (TextView) findViewById(IdResources.custom_dialog_line);
        confirmButton = (TextView) findViewById(IdResources.custom_dialog_confim_text);

        // A null message empties the whole message area, which removes the layout's own text view
        // as well.
        if(message == null){
            messageLayout.removeAllViews();
        }else {
            contentText.setText(message);
        }
        // Checked after the message, so a supplied view wins even if a message was also given.
        if (contentView != null) {
            messageLayout.removeAllViews();
            messageLayout.addView(contentView);
        }

        // A null or empty title hides the title row entirely.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        
        // Only the cancel button and its divider are hidden; confirm always remains.
        if(hideButtons){
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        
        // Empty or null labels keep the texts defined in the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Cancel reports false and confirm reports true; taps on any other view are ignored.
        if (view.getId() == IdResources.custom_dialog_cancle_text) {
            listener.onClick(this, false);
        } else if (view.getId() == IdResources.custom_dialog_confim_text) {
            listener.onClick(this, true);
        }
    }

    /**
     * 设置取消和确认按钮的文字
     * 
     * @param cancelText
     * @param confirmText
     */
    public void setButtonTexts(String cancelText, String confirmText) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        // The buttons are null until onCreate; in that case only the fields are set and setupViews
        // applies them later. An empty string is written here, but setupViews skips empty labels.
        if (cancelButton != null && cancelText != null) {
            cancelButton.setText(cancelText);
        }
        if (confirmButton != null && confirmText != null) {
            confirmButton.setText(confirmText);
        }
    }
}
