/*
 * Shows the waiting screen while a broker match runs through FindBrokerService. initData starts
 * the match, stores is_finding as true and posts a FindLoadingStartRunnable on searchImage.
 * startAnimation plays the entry animations and posts firstStepTask and secondStepTask together
 * 2000 ms later on the shared handler. zoomInCircle and zoomOutCircle animate the five circles by
 * index, and playFinishAnimation slides the views out and ends with LoadingChatAnimatorListener.
 * Back presses and all key events are swallowed, so the user stays on this page.
 */
package com.kakao.topkber.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.animation.SlideInRightAnimator;
import com.kakao.topkber.animation.SlideOutRightAnimator;
import com.kakao.topkber.animation.ZoomFadeAnimator;
import com.kakao.topkber.service.FindBrokerService;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配等待页
 */
public class FindLoadingActivity extends BaseActivity {
    /**
     * Filled in initView with circles 1 to 5, so valid indexes for zoomInCircle and zoomOutCircle
     * are 0 to 4.
     */
    List<View> circleViews = new ArrayList<>();

    private HeadTitle headTitle;
    ImageView logoImage;
    ImageView searchImage;
    TextView statusText;
    private Runnable firstStepTask = new LoadingAnimationRunnable(this);
    int currentStep = 0;

    Runnable secondStepTask = new LoadingPollRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_find_loading);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.toolbar);
        logoImage = (ImageView) findViewById(R.id.search_logo);
        searchImage = (ImageView) findViewById(R.id.search_circle);
        statusText = (TextView) findViewById(R.id.loading_status_text);
        circleViews.add(findViewById(R.id.loading_circle_1));
        circleViews.add(findViewById(R.id.loading_circle_2));
        circleViews.add(findViewById(R.id.loading_circle_3));
        circleViews.add(findViewById(R.id.loading_circle_4));
        circleViews.add(findViewById(R.id.loading_circle_5));
    }

    @Override
    protected void initData() {
        FindBrokerService.startMatch(this, true);
        PrefsStore.getInstance().putBoolean("is_finding", true);
        searchImage.post(new FindLoadingStartRunnable(this));

        headTitle.setBackBtnBg(false);
        headTitle.setTitleTvString("正在通知附近的管家");
    }

    final void startAnimation() {
        YoYo.with(new SlideInRightAnimator())
                .duration(2000).playOn(searchImage);

        YoYo.with(new ZoomFadeAnimator())
                .duration(2000).playOn(logoImage);

        // Both tasks fire at the 2000 ms mark, when the two entry animations end.
        handler.postDelayed(firstStepTask, 2000);
        handler.postDelayed(secondStepTask, 2000);
    }

    final void zoomInCircle(int index) {
        View current = circleViews.get(index);
        YoYo.with(Techniques.ZoomIn).duration(1000)
                .withListener(new LoadingStepEndListener(this, index))
                .playOn(current);
        // The view is made visible right after its zoom-in starts; zoomOutCircle passes its view
        // to ViewHideAnimatorListener instead.
        current.setVisibility(View.VISIBLE);
    }

    final void zoomOutCircle(int index) {
        View current = circleViews.get(index);
        YoYo.with(Techniques.ZoomOut).duration(1500)
                .withListener(new ViewHideAnimatorListener(this, current))
                .playOn(current);
    }

    final void playFinishAnimation() {
        YoYo.with(new SlideOutRightAnimator())
                .duration(1000).playOn(searchImage);

        // 第二个动画是缩放
        YoYo.with(Techniques.ZoomOut)
                .duration(1000).playOn(statusText);

        // 第三个动画是移出
        YoYo.with(Techniques.SlideOutUp)
                .duration(1000)
                .withListener(new LoadingChatAnimatorListener(this))
                .playOn(logoImage);
    }

    @Override
    protected void onDestroy() {
        // Pending tasks are removed so they cannot run after the activity is destroyed.
        handler.removeCallbacks(firstStepTask);
        handler.removeCallbacks(secondStepTask);
        super.onDestroy();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Override
    public void onBackPressed() {
        //Do nothing
    }

    @Override
    public void onResponse(BaseResponse response) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true reports every key press as handled, so none reaches the default handling.
        return true;
    }
}
