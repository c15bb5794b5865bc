/*
 * Title-less dialog that lists text options vertically. Each option view carries its list index as
 * a tag, and a tap hands that index to the OnOptionClickListener. The dialog does not dismiss
 * itself.
 */
package com.kakao.topkber.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.R;

import java.util.List;

public class OptionDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private View divider;
    private LinearLayout optionContainer;

    private Context context;
    private OnOptionClickListener listener;
    private List<String> options;
    private String title;

    public OptionDialog(Context context, String title, List<String> options, OnOptionClickListener listener) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.title = title;
        this.listener = listener;
        this.options = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.layout_option_dialog);
        initViews();
    }

    private void initViews() {
        titleView = (TextView)findViewById(R.id.tv_title_dialog);
        divider = findViewById(R.id.divider);
        optionContainer = (LinearLayout)findViewById(R.id.option_container_layout);
        // A null or empty title hides both the title view and its divider.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        // Null options leave the container empty.
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                // Each option is inflated without a parent and uses this dialog as its click
                // listener. Its tag is the boxed index, so the third option gets 2.
                TextView optionView = (TextView)LayoutInflater.from(context).inflate(R.layout.item_option_dialog_text, null);
                optionView.setText(options.get(i));
                optionView.setOnClickListener(this);
                optionView.setTag(i);
                optionContainer.addView(optionView);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The tag is unboxed, so every view reaching this handler must carry an Integer tag.
        // listener must be non-null.
        listener.onClick(this, (Integer)view.getTag());
    }
}
