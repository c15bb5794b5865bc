/*
 * Dialog-style Activity configured entirely by Intent extras: title, message, button labels, a
 * one-button flag and an optional event code. Its BaseActivity hooks find the views, read the
 * extras and make this activity the click listener of both buttons. A button press may post a
 * BaseResponse on the default EventBus and may open HomeActivity, then finishes the activity. The
 * back key is swallowed, so a button is the only way out.
 */
package com.kakao.topkber.view.dialog;

import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.BaseActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.util.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用对话框界面
 */
public class OverallDialog extends BaseActivity {

    /**
     * Intent extra keys a caller sets when starting this activity. TITLE, MESSAGE, LEFT_TEXT and
     * RIGHT_TEXT are strings, ONE_BTN is a boolean and EVENT_CODE is an int.
     */
    public static final String TITLE = "title", MESSAGE = "message", LEFT_TEXT = "left_text", RIGHT_TEXT = "right_text", ONE_BTN = "is_one", EVENT_CODE = "event_code";
    /**
     * Values placed in the posted BaseResponse's code to tell which button was pressed.
     */
    public static final int LEFT = 0x111, RIGHT = 0x100;
    private LinearLayout buttonContainer;
    private TextView titleView, messageView, leftButton, middleText, rightButton;
    private String titleText, messageText, leftButtonText, rightButtonText;
    private boolean isOneButton = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.dialog_overall_layout);
    }

    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.tv_title_dialog);
        buttonContainer = (LinearLayout) findViewById(R.id.layout_container_id);
        messageView = (TextView) findViewById(R.id.tv_dialog_content_id);
        leftButton = (TextView) findViewById(R.id.tv_btn_left_id);
        middleText = (TextView) findViewById(R.id.tv_line_id);
        rightButton = (TextView) findViewById(R.id.tv_btn_right_id);
    }

    @Override
    protected void initData() {
        // These lines touch the views found in initView, so that hook must already have run.
        isOneButton = getIntent().getBooleanExtra(ONE_BTN, false);
        leftButtonText = getIntent().getStringExtra(LEFT_TEXT);
        rightButtonText = getIntent().getStringExtra(RIGHT_TEXT);
        messageText = getIntent().getStringExtra(MESSAGE);
        titleText = getIntent().getStringExtra(TITLE);
        // One-button mode hides only the left button; the right one still closes the dialog.
        if (isOneButton) {
            leftButton.setVisibility(View.GONE);
        }

        // A missing or empty label or message keeps the text from the layout.
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setText(leftButtonText);
        }
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setText(rightButtonText);
        }
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(messageText)) {
            messageView.setText(messageText);
        }
    }


    @Override
    protected void setListener() {
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse data) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The left button passes true and the right button passes false.
        if (v.getId() == R.id.tv_btn_left_id) {
            finishWithResult(true);
        } else if (v.getId() == R.id.tv_btn_right_id) {
            finishWithResult(false);
        }
    }

    private void finishWithResult(boolean isLeft) {
        // The event is posted only if the caller supplied EVENT_CODE. status carries that code and
        // code carries LEFT or RIGHT; for example, EVENT_CODE 7 and a left tap post status 7 with
        // code LEFT.
        if (getIntent().hasExtra(EVENT_CODE)) {
            int eventCode = getIntent().getIntExtra(EVENT_CODE, 0);
            BaseResponse response = new BaseResponse();
            response.setStatus(eventCode);
            if (isLeft) {
                response.setCode(LEFT);
            } else {
                response.setCode(RIGHT);
            }
            EventBus.getDefault().post(response);
        }
        // When the isBreakBroker extra is true, the right button also opens HomeActivity before
        // this activity finishes.
        if (getIntent().getBooleanExtra("isBreakBroker", false)) {
            if (!isLeft) {
                ActivityNavigator.getInstance().startActivity(this, HomeActivity.class);
            }
        }
        finish();
    }

    @Override
    public void onResponse(BaseResponse data) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the dialog cannot be left without pressing a button. Other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
