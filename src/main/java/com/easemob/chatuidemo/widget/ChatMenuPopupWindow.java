/*
 * Shows a small popup menu with resend, copy and delete entries just above a chat item, and
 * reports the tapped entry to a ClickChatPopupWindow listener along with the item position
 * captured at show time. The menu view is inflated once in the constructor and reused; each
 * showWindow call dismisses any open window and wraps the same view in a new PopupWindow. release
 * dismisses the window and drops the listener, after which taps report nothing.
 */
package com.easemob.chatuidemo.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.input.ScreenUtils;
import com.kakao.topkber.R;

public class ChatMenuPopupWindow implements View.OnClickListener {

    private Context mContext;
    private PopupWindow mWindow;
    private View mView;
    private View mReSendView;
    private View mCopyView;
    private View mDeleteView;

    /**
     * Set by each showWindow call and passed back unchanged by every click callback until the next
     * show.
     */
    private int mPosition;//回调时传回的位置
    private int mViewH;
    private ClickChatPopupWindow mListener;

    public ChatMenuPopupWindow(Context context)
    {
        mContext = context;
        initView();
    }

    private void initView(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_chatpopupwindow, null);
        mReSendView = mView.findViewById(R.id.resend_menu_text);
        mCopyView = mView.findViewById(R.id.copy_menu_text);
        mDeleteView = mView.findViewById(R.id.delete_menu_text);
        mReSendView.setOnClickListener(this);
        mCopyView.setOnClickListener(this);
        mDeleteView.setOnClickListener(this);

        // Fixed upward offset of 50dp converted to pixels, used in place of the menu's measured
        // height.
        mViewH = ScreenUtils.dp2px(50.0F);


    }

    public void setListener(ClickChatPopupWindow listener){
        mListener = listener;
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public void showWindow(final View anchorView, int position, boolean canResend, boolean isTxtType){
        // Dismissing first keeps at most one window open on the shared mView; the cast below
        // requires mContext to be an Activity.
        dismiss();
        mPosition = position;
        ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Resend shows only when canResend is true and copy only when isTxtType is true; the
        // delete entry's visibility is not changed here.
        if (canResend) mReSendView.setVisibility(View.VISIBLE);
        else mReSendView.setVisibility(View.GONE);

        if (isTxtType) mCopyView.setVisibility(View.VISIBLE);
        else mCopyView.setVisibility(View.GONE);

        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);

        // With focus, outside touch and a background drawable all set, a tap outside the popup or
        // the back key dismisses it.
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        // The popup's left edge matches the anchor's, and its top sits mViewH above the anchor's
        // top; for example, an anchor at (120, 800) on a 3x screen gives mViewH 150 and a popup at
        // (120, 650).
        anchorView.getLocationOnScreen(location);

        VdsAgent.showAtLocation(mWindow, anchorView, Gravity.NO_GRAVITY, location[0],
                location[1] - mViewH);

    }

    public void dismiss() {
        // Clearing mWindow makes later dismiss calls do nothing.
        if (mWindow != null) {
            mWindow.dismiss();
            mWindow = null;
        }
    }

    public void release(){
        dismiss();
        mListener = null;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The null checks matter because release may have cleared mListener while the window is
        // still showing.
        switch (v.getId()){
            case R.id.resend_menu_text:
                if (mListener != null)
                    mListener.onClickResendListener(ChatMenuPopupWindow.this, mPosition);
                break;
            case R.id.copy_menu_text:
                if (mListener != null)
                    mListener.onClickCopyListener(ChatMenuPopupWindow.this, mPosition);
                break;
            case R.id.delete_menu_text:
                if (mListener != null)
                    mListener.onClickDeleteListener(ChatMenuPopupWindow.this, mPosition);
                break;
        }
    }

    /**
     * Each callback receives this popup, so the handler can dismiss it, and the position that was
     * given to showWindow.
     */
    public interface ClickChatPopupWindow {

        public void onClickResendListener(ChatMenuPopupWindow popupWindow, int position);

        public void onClickCopyListener(ChatMenuPopupWindow popupWindow, int position);

        public void onClickDeleteListener(ChatMenuPopupWindow popupWindow, int position);
    }
}
