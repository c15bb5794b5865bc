/*
 * Shows a broker's profile in a collapsing header with tabbed pages, plus comment and chat
 * actions. onCreate reads the broker id and justLook flag set by the start helpers, then either
 * shows a cached NewBrokerDetails or requests it. onResponse handles two replies. The details
 * reply renders the profile, caches it and asks for the comment status. The comment-status reply
 * hides the loading state and sets up the comment button. The toolbar fades in as the app bar
 * collapses, through onOffsetChanged, which is added in onCreate and onResume and removed in
 * onPause.
 */
package com.kakao.topkber.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.kakao.application.App;
import com.kakao.bean.KResponseResult;
import com.kakao.common.input.ImageLoader;
import com.kakao.interfaces.OnResponseListener;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.adapter.SuperBrokerDetailAdapter;
import com.kakao.topkber.model.bean.CommentStatus;
import com.kakao.topkber.model.bean.NewBrokerDetails;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.ChaterDbUtils;
import com.kakao.topkber.utils.DataCache;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;
import com.kakao.widget.LoadingDialog;

import retrofit2.Call;

public class NewBrokerDetailsActivity extends AppCompatActivity implements
        AppBarLayout.OnOffsetChangedListener, OnResponseListener {

    /**
     * Created in onCreate. showMessage posts nothing while it is null.
     */
    protected LoadingDialog loadingDialog;

    private LinearLayout actionLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private  AppBarLayout appBarLayout;
    private Toolbar toolbar;

    /**
     * 0 means no broker: onCreate loads nothing and both click handlers return early.
     */
    private int brokerId = 0;
    private CommentStatus commentStatus;
    private SuperBrokerDetailAdapter pagerAdapter;
    private DataCache cache;

    public static final String BROKER_ID = "brokerId";
    public static final String BROKER_JUST_LOOK = "justLook";
    /**
     * When true, action_layout is hidden, and on a cache hit the comment-status request is
     * skipped.
     */
    private boolean justLook = false;

    /**
     * Null until it is filled from the cache or from the details reply. showBrokerInfo and
     * loadLogo read it without a null check, so they are only called once it is set.
     */
    NewBrokerDetails broker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with App here and removed in onDestroy.
        App.getInstance().addActivity(this);
        setContentView(R.layout.activity_new_broker_details);
        CollapsingToolbarLayout collapsingToolbarLayout
                = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbarLayout.setTitleEnabled(false);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        actionLayout = (LinearLayout) findViewById(R.id.action_layout);
        // The toolbar is 1.7 times the theme's action bar size, using integer division: 112 px
        // gives 112*17/10 = 190.
        int contentSize = (getActionBarHeight(this)*17)/10;
        CollapsingToolbarLayout.LayoutParams params =
                (CollapsingToolbarLayout.LayoutParams)toolbar.getLayoutParams();
        params.height = contentSize;
        toolbar.setLayoutParams(params);

        loadingDialog = new LoadingDialog(this);
        cache = DataCache.getInstance(this);
        justLook = getIntent().getBooleanExtra(BROKER_JUST_LOOK, false);
        if (justLook){
            actionLayout.setVisibility(View.GONE);
        }
        brokerId = getIntent().getIntExtra(BROKER_ID, 0);
        if (brokerId > 0) {
            // The cache key is the broker id in decimal, matching the put in onResponse.
            broker = (NewBrokerDetails) cache.get(String.valueOf(brokerId));
            if (broker == null){
                // Posts an empty message before the request. hideLoading is later called by the
                // comment-status reply, or by a details reply that yields no broker.
                showMessage("");
                requestBrokerDetails();
            }else{
                showBrokerInfo();
                if (!justLook){
                    requestCommentStatus();
                }
            }
        }
    }

    /**
     * This overload sets no justLook extra, so onCreate reads it as false.
     */
    public static void start(Activity activity, int brokerId){
        Intent intent = new Intent(activity, NewBrokerDetailsActivity.class);
        intent.putExtra(BROKER_ID, brokerId);
        ActivityNavigator.getInstance().startActivity(activity, intent);
    }

    public static void start(Activity activity, int brokerId, boolean justLook){
        Intent intent = new Intent(activity, NewBrokerDetailsActivity.class);
        intent.putExtra(BROKER_ID, brokerId);
        intent.putExtra(BROKER_JUST_LOOK, justLook);
        ActivityNavigator.getInstance().startActivity(activity, intent);
    }

    protected void showMessage(String msg){
        // Posts nothing once the activity is finishing. runOnUiThread lets this be called from any
        // thread.
        if (this.loadingDialog != null && !this.isFinishing()){
            runOnUiThread(new BrokerDetailsToastRunnable(this, msg));
        }
    }

    protected void hideLoading(){
        runOnUiThread(new BrokerDetailsDismissRunnable(this));
    }

    private void loadLogo(){
        ImageView logoView = (ImageView)findViewById(R.id.iv_broker_logo_back);
        ImageLoader.loadImage(broker.getBrokerLogoBackUrl(), logoView);
    }

    private void showBrokerInfo(){
        ImageView brokerImageView = (ImageView) findViewById(R.id.iv_broker_avatar);
        ImageView logoImageView = (ImageView) findViewById(R.id.iv_super_logo);
        TextView brokerNameTextView = (TextView) findViewById(R.id.tv_broker_name);
        TextView brokerTagTextView = (TextView) findViewById(R.id.tv_broker_tag);
        loadLogo();

        ImageLoader.loadPeopleImage(broker.getBrokerImageUrl(), brokerImageView);
        brokerNameTextView.setText(broker.getBrokerName());
        brokerImageView.setOnClickListener(new BrokerCardClickListener(NewBrokerDetailsActivity.this));
        // Joins the non-zero fields into a line such as "30岁 | 入行5年 | 近1年成交12组". With age 30, work
        // age 5 and deal 0, the string "30岁 | 入行5年 | " loses its last two characters, leaving "30岁
        // | 入行5年 ". When all three are zero the tag stays empty.
        String tag = "";
        String age = String.format("%d岁 | ", broker.getBrokerAge());
        String workAge = String.format("入行%d年 | ", broker.getBrokerWorkAge());
        String deal = String.format("近1年成交%s组", broker.getDealCountAll());
        if (broker.getBrokerAge() != 0){
            tag += age;
        }
        if (broker.getBrokerWorkAge() != 0){
            tag += workAge;
        }
        if (broker.getDealCountAll() != 0){
            tag += deal;
        }else if (2 < tag.length()){
            tag = tag.substring(0, tag.length() - 2);
        }
        brokerTagTextView.setText(tag);
        logoImageView.setImageResource(R.drawable.broker_logo);
        setupToolbar(R.id.toolbar, broker.getBrokerName());
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        pagerAdapter = new SuperBrokerDetailAdapter(NewBrokerDetailsActivity.this, getSupportFragmentManager(), broker);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void updateCommentButton(){
        TextView commentTextView = (TextView) findViewById(R.id.tv_comment);
        // Status 0 and status 1 show the button with two different labels. Any other value, or no
        // status at all, hides it.
        if (commentStatus != null){
            if (commentStatus.getCommentStatus() == 0){
                commentTextView.setVisibility(View.VISIBLE);
                commentTextView.setText("评价");
            }else if (commentStatus.getCommentStatus() == 1){
                commentTextView.setVisibility(View.VISIBLE);
                commentTextView.setText("已评价");
            }else{
                commentTextView.setVisibility(View.GONE);
            }
        }else{
            commentTextView.setVisibility(View.GONE);
        }
    }

    private void requestBrokerDetails(){
        Call call = ApiClient.getInstance()
                .getKberApi()
                .brokerBrokerIdGetV2(brokerId);
        ApiRequest request =
                new ApiRequest<>(call, R.id.GMSG_GET_BROKER_DETAILS, this);
        request.execute();
    }

    private void requestCommentStatus(){
        Call call = ApiClient.getInstance()
                .getKberApi()
                .serviceCommentStatus(brokerId);
        ApiRequest request =
                new ApiRequest<>(call, R.id.ARMSG_GET_COMMENT_STATUS, this);
        request.execute();
    }

    private void setupToolbar(int resId, String title) {
        // The Toolbar's own title is cleared, and the text is shown in tv_toolbar_title instead.
        Toolbar toolbar = (Toolbar) findViewById(resId);
        //设置toolbar的title
        toolbar.setTitle("");
        TextView titleTextView = (TextView)findViewById(R.id.tv_toolbar_title);
        titleTextView.setText(title);
        toolbar.setTitleTextColor(Color.BLACK);
        // Must come before setupNavigation, which reads getSupportActionBar.
        setSupportActionBar(toolbar);
        setupNavigation(toolbar);
    }

    private void setupNavigation(Toolbar toolbar){
        //显示导航图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new BackPressClickListener(this));
    }

    private int getActionBarHeight(Context context){
        int actionBarHeight = 0;
        // Resolves the theme's actionBarSize in pixels, or 0 if it is unset. The TypedArray is
        // recycled after the read.
        TypedArray actionbarSizeTypedArray = context.getTheme().obtainStyledAttributes
                (new int[]{R.attr.actionBarSize});
        actionBarHeight = (int) actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        return actionBarHeight;
    }

    public void onClickComment(View view){
        // Needs a loaded comment status, whose comment id is passed to EvaluateActivity as
        // relate_id.
        if (brokerId == 0 || commentStatus == null)
            return;
        Intent intent = new Intent(this, EvaluateActivity.class);
        intent.putExtra("relate_id", commentStatus.getCommentId());
        ActivityNavigator.getInstance().startActivity(this, intent);
    }

    public void onClickChat(View view){
        if (brokerId == 0)
            return;
        // Looks up the chat id stored for this broker id. When one is found, this page finishes
        // after starting the chat.
        String hxId = ChaterDbUtils.getChaterByKid(String.valueOf(brokerId)).getHxId();
        if (!StringUtils.isEmpty(hxId)){
            ChatFragmentActivity.startChat(this, hxId);
            this.finish();
        }else{
            ToastUtils.showToast("经纪人信息错误，无法聊天");
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Alpha runs from 0 when expanded to 1 when fully collapsed: an offset of -150 with a
        // scroll range of 300 gives 0.5.
        float alpha = ((float)Math.abs(verticalOffset)/(float)appBarLayout.getTotalScrollRange())*1.0f;
        toolbar.setAlpha(alpha);
    }


    @Override
    protected void onResume() {
        super.onResume();
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removed here and added again in onResume, so offset callbacks arrive only while the
        // activity is in the foreground.
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onResponse(BaseResponse response) {
        switch (response.getStatus()){
            case R.id.GMSG_GET_BROKER_DETAILS:{
                KResponseResult result = (KResponseResult) response.getData();
                // A non-zero code or null data leaves broker as it was. If it is still null,
                // hideLoading below ends the loading message.
                if (result.getCode() == 0){
                    this.broker = (NewBrokerDetails) result.getData();
                    if (this.broker != null){
                        showBrokerInfo();
                        requestCommentStatus();
                        // Stored under the same key onCreate reads, so a later open of this broker
                        // can skip the details request.
                        cache.put(String.valueOf(brokerId), this.broker, 3600);
                    }
                }
                if (this.broker == null){
                    hideLoading();
                }
                break;
            }
            case R.id.ARMSG_GET_COMMENT_STATUS:{
                // hideLoading runs for any comment-status response, successful or not. A details
                // response calls it only when no broker was loaded.
                hideLoading();
                KResponseResult result = (KResponseResult) response.getData();
                if (result.getCode() == 0){
                    commentStatus = (CommentStatus) result.getData();
                    updateCommentButton();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
       // Removed from App's registry before the superclass tears down the activity.
       App.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
