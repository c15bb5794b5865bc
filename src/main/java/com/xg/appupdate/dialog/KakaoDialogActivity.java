/*
 * Shows an update prompt as a dialog-shaped activity. start puts a DialogRequestBean into the
 * "params" extra and launches the activity. onCreate inflates the layout, then initViews binds the
 * views and sizes the frame, and initData reads the bean back to fill in the title, message and
 * buttons. The two click listeners and the back key report to the bean's callback, reading
 * requestBean directly.
 */
package com.xg.appupdate.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xg.appupdate.AppUpdateLayouts;
import com.xg.appupdate.ResourceIds;
import com.xg.appupdate.util.ApkInstaller;
import com.xg.appupdate.bean.DialogRequestBean;
import com.xg.appupdate.callback.DialogCallbackHandler;

/**
 * @Description: 通过 Activity 实现弹窗效果
 **/

public class KakaoDialogActivity extends Activity {

    public static void start(Context context, DialogRequestBean requestBean) {
        Intent intent = new Intent(context, KakaoDialogActivity.class);
        // Required when the context is not an Activity, such as an application or service context;
        // Android refuses the launch otherwise.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The bean travels as a Serializable extra, so its data and callback fields must be
        // serializable.
        intent.putExtra("params", requestBean);
        context.startActivity(intent);
    }

    /**
     * Package-visible so the click listeners can read it; it is null until initData runs.
     */
    DialogRequestBean requestBean;

    private FrameLayout frameLayout;
    private LinearLayout titleLayout;
    private TextView titleText;
    private RelativeLayout contentLayout;
    private AlignTextView contentView;
    private TextView rightButton;
    private TextView leftButton;
    private View cancelLine;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(AppUpdateLayouts.activity_kakao_dialog);

        // initViews must run first because initData writes into the bound views.
        initViews();
        initData();
    }

    @Override
    public void onBackPressed() {

        // onCancel is reported on every back press, even when cancelable is false; the activity
        // closes only if cancelable is true.
        if (requestBean.callback != null) {
            ((DialogCallbackHandler) requestBean.callback).onCancel(getApplicationContext(), requestBean.data);
        }

        if (requestBean.cancelable)
            super.onBackPressed();
    }

    private void initViews() {
        frameLayout = (FrameLayout) findViewById(ResourceIds.frame_dialog);

        titleLayout = (LinearLayout) findViewById(ResourceIds.linear_title);
        titleText = (TextView) findViewById(ResourceIds.tv_title);

        contentLayout = (RelativeLayout) findViewById(ResourceIds.relative_content);
        contentView = (AlignTextView) findViewById(ResourceIds.tv_content);

        rightButton = (TextView) findViewById(ResourceIds.tv_right);

        leftButton = (TextView) findViewById(ResourceIds.tv_left);
        cancelLine = findViewById(ResourceIds.view_cancel_line);

        // Frame width is four fifths of the screen in pixels; multiplying before dividing keeps
        // integer precision, e.g. 1080 gives 864.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getScreenWidth(this) * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(params);
    }

    private void initData() {
        // Without the "params" extra this is null, and the next line throws NullPointerException.
        requestBean = (DialogRequestBean) getIntent().getSerializableExtra("params");

        // Touching outside finishes the activity directly, without calling either callback method.
        setFinishOnTouchOutside(requestBean.cancelOnTouchOutside);

        // With no title, the title row is removed and the message is centered in its area.
        if (ApkInstaller.isEmpty(requestBean.title)) {
            titleLayout.setVisibility(View.GONE);
            contentLayout.setGravity(Gravity.CENTER);
        }
        titleText.setText(requestBean.title);

        contentView.setText(requestBean.message);

        rightButton.setText(requestBean.rightText);
        rightButton.setOnClickListener(new ConfirmClickListener(this));

        // The divider belongs to the left button, so it is hidden along with it.
        if (ApkInstaller.isEmpty(requestBean.leftText)) {
            leftButton.setVisibility(View.GONE);
            cancelLine.setVisibility(View.GONE);
        }
        leftButton.setText(requestBean.leftText);
        leftButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Width comes from the application's display metrics, in pixels.
     */
    private static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;

    }

}
