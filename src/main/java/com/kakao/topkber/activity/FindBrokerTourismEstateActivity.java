/*
 * Shows a web page for one of two estate types and lets the user act on it through a floating
 * button. initData reads the type and URL from the launch intent, loads the page, animates the
 * button in and requests house details for an id chosen by type. onResponse turns those details
 * into a HouseInfo and sets houseLoaded. A click either messages the already matched broker with
 * that HouseInfo and opens the chat, or, for a user not in service, sends a match request for the
 * estate type and moves to FindLoadingActivity when the reply has code 0. Back first steps back
 * through the web history.
 */
package com.kakao.topkber.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.easemob.chatuidemo.utils.CommonMessageHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.bean.KResponseResult;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.location.LocationHelper;
import com.kakao.topkber.location.TopLocation;
import com.kakao.topkber.model.bean.BrokerDetails;
import com.kakao.topkber.model.bean.NewHouseDetail;
import com.kakao.topkber.model.bean.ServiceCity;
import com.kakao.topkber.model.easemobmodel.HouseInfo;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.FindBrokerUtils.FindPreferenceStoreHelper;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.utils.WebViewHelper;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.JsonUtils;
import com.kakao.util.PrefsStore;
import com.kakao.util.ToastUtils;
import com.kakao.widget.IntervalButton;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 旅游地产详情
 *
 */
public class FindBrokerTourismEstateActivity extends BaseActivity {
    /**
     * Estate type codes passed through launch as the Estate_Type extra. Any other value leaves
     * houseId at 0, and for a user not in service the button click returns before requesting a
     * match.
     */
    public static final int BGY = 4369;
    public static final int XSBN = 8738;
    private int estateType;
    private HeadTitle headTitle;
    private String url;
    private WebViewHelper webViewHelper;
    private ProgressBar progressBar;
    private WebView webView;
    private IntervalButton actionButton;
    /**
     * Built in onResponse from the house detail, and stays null until a detail reply with code 0
     * arrives; onClick reads it.
     */
    private HouseInfo houseInfo;
    /**
     * Turns true only after houseInfo is built; onClick stores houseInfo in the find preference
     * only when this is true.
     */
    private boolean houseLoaded = false;
    private double latitude;
    private double longitude;

    /**
     * The type should be BGY or XSBN and the url is the page to show; initData reads both back
     * under the same extra keys.
     */
    public static void launch(Activity activity, int type, String url) {
        Intent intent = new Intent(activity, FindBrokerTourismEstateActivity.class);
        intent.putExtra("Estate_Type", type);
        intent.putExtra("url", url);
        ActivityNavigator.getInstance().startActivity(activity, intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_find_tourism_estate);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.find_tourism_estate_web);
        actionButton = (IntervalButton) findViewById(R.id.find_tourism_fab_button);

        // The helper drives the progress bar and the title text while pages load, and later serves
        // back navigation in finishIfNotHandled.
        webViewHelper = new WebViewHelper(webView, this);
        webViewHelper.setProgressBar(progressBar);
        webViewHelper.setTitleView(headTitle.getTvTitle());
    }

    @Override
    protected void initData() {
        estateType = getIntent().getIntExtra("Estate_Type", 0);
        url = getIntent().getStringExtra("url");

        webViewHelper.loadUrl(url);
        actionButton.setVisibility(View.VISIBLE);

        //动画
        AnimatorSet set = new AnimatorSet();
        // All five animators run together. The set duration of 1500 ms is applied to every child,
        // so it replaces the 500 ms given to the rotation animator.
        set.play(ObjectAnimator.ofFloat(actionButton, "translationY", new float[]{-150f, 0f}))
                .with(ObjectAnimator.ofFloat(actionButton, "scaleX", new float[]{0f, 1f}))
                .with(ObjectAnimator.ofFloat(actionButton, "scaleY", new float[]{0f, 1f}))
                .with(ObjectAnimator.ofFloat(actionButton, "alpha", new float[]{0f, 1f}))
                .with(ObjectAnimator.ofFloat(actionButton, "rotationX", new float[]{0f, 360f}).setDuration(500));
        set.setDuration(1500);
        set.start();

        // The string comparisons are constant: neither "debug" nor "pre" equals "release", so BGY
        // yields 3303 and XSBN yields 4565. Any other type keeps 0.
        int houseId = 0;
        if (estateType == BGY) {
            houseId = "debug".equals("release")
                    ? 485 : ("pre".equals("release") ? 2803 : 3303);
        } else if (estateType == XSBN) {
            houseId = "debug".equals("release")
                    ? 9 : ("pre".equals("release") ? 3042 : 4565);
        }

        // The reply comes back to onResponse with status new_house_detail.
        loadHouseDetail(houseId);
    }

    @Override
    protected void setListener() {
        actionButton.setOnClickListener(this);
        headTitle.setBackBtnBg(new TourismEstateClickListener(this));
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
        // A user already in service talks to the matched broker directly; anyone else starts a new
        // match request.
        if (UserManager.getInstance().isInService()) {
            BrokerDetails brokerDetails = UserManager.getInstance().getMatchedBroker();
            if (brokerDetails != null) {
                // Any exception while sending the two messages or opening the chat ends in a
                // toast, and the page stays open; finish runs only after all three steps succeed.
                try {
                    CommonMessageHelper.sendTextMessage(UserManager.getInstance()
                                    .getUserInfo()
                                    .getUserEMAccount(),
                            brokerDetails.getBrokerEasemob(),
                            "我对" + houseInfo.getHouseName() + "感兴趣，想了解一下");

                    // The text message goes first, then the house card built from houseInfo, both
                    // sent from the user's chat account to the broker's account.
                    CommonMessageHelper.sendKberHouseMessage(UserManager.getInstance()
                                    .getUserInfo()
                                    .getUserEMAccount(),
                            brokerDetails.getBrokerEasemob(), houseInfo);
                    ChatFragmentActivity.startChat(this, brokerDetails.getBrokerEasemob());
                    finish();
                } catch (Exception e) {
                    ToastUtils.showShort("获取经纪人信息失败");
                }
            }

        } else {
            Map<String, Object> queryMap = new HashMap<>();
            TopLocation topLocation = LocationHelper.getCachedLocation(true);
            String citySelected = PrefsStore.getInstance().getString("select_city", "");
            // The selected city is read back from JSON saved under select_city. Example: if city 5
            // is selected and the cached location reports code 7, or there is no location, the
            // selected city's coordinates and id are sent. If the codes are equal, the located
            // position is sent instead.
            ServiceCity city = (ServiceCity) JsonUtils.fromJson(citySelected,
                    new FindBrokerTourismEstateCityToken(this).getType());
            // 如果定位城市与当前选择城市不一致，以选择城市为准。否则以定位城市为准
            if (city != null
                    && (topLocation == null || topLocation.getCityCode() != city.getCityId())) {
                queryMap.put("userLongitude", city.getCityLongitude());
                queryMap.put("userLatitude", city.getCityLatitude());
                queryMap.put("cityId", city.getCityId());
            } else if (topLocation != null) {
                queryMap.put("userLongitude", topLocation.getLongitude());
                queryMap.put("userLatitude", topLocation.getLatitude());
                queryMap.put("cityId", topLocation.getCityCode());
            } else {
                // With neither a selected city nor a cached location, zero coordinates and city id
                // 112 are sent.
                queryMap.put("userLongitude", 0);
                queryMap.put("userLatitude", 0);
                queryMap.put("cityId", 112);
            }
            // Only the two known estate types have a match endpoint. Any other type returns here,
            // with no request, no dialog and no saved preference.
            Call<KResponseResult> call = null;
            if (BGY == estateType) {
                call = ApiClient.getInstance().getKberApi().biguiyuan(queryMap);
            } else if (XSBN == estateType) {
                call = ApiClient.getInstance().getKberApi().xishuangbanna(queryMap);
            } else {
                return;
            }
            // The reply is routed back to onResponse under status intelligent_weak_paired.
            ApiRequest<KResponseResult> request = new ApiRequest<>(call, R.id.intelligent_weak_paired, this);
            request.execute();
            showDialog();

            // The house is remembered only if its details had already loaded; the match request
            // above is sent either way.
            if (houseLoaded) {
                FindPreferenceStoreHelper.FindPreference preference =
                        FindPreferenceStoreHelper.loadPreference();
                preference.setVersion(FindPreferenceStoreHelper.FIND_TYPE_BGY_XSBN);
                preference.setHouseInfo(houseInfo);
                FindPreferenceStoreHelper.savePreference(preference);
            }
        }
    }

    /**
     * 加载楼盘详情
     *
     * @param houseId 楼盘id
     */
    private void loadHouseDetail(int houseId) {
        Call<KResponseResult<NewHouseDetail>> call = ApiClient.getInstance().getKberApi().getNewHouseDetail(houseId);
        ApiRequest<KResponseResult<NewHouseDetail>> request = new ApiRequest<>(call, R.id.new_house_detail, this);
        request.execute();
    }

    /**
     * Both requests are handled here, told apart by status. The dialog is dismissed first for
     * every reply, even replies that are then ignored because the body is null or the code is not
     * 0.
     */
    @Override
    public void onResponse(BaseResponse response) {
        dismissDialog();
        KResponseResult responseResult = (KResponseResult) response.getData();
        if (responseResult == null) {
            return;
        }
        if (response.getStatus() == R.id.intelligent_weak_paired) {
            if (responseResult.getCode() != 0) {
                return;
            }
            //启动匹配
            ActivityNavigator.getInstance().startActivity(this, FindLoadingActivity.class);
            finish();
        } else if (response.getStatus() == R.id.new_house_detail) {
            if (responseResult.getCode() != 0) {
                return;
            }
            Object data = responseResult.getData();
            if (data instanceof NewHouseDetail) {
                NewHouseDetail detail = (NewHouseDetail) data;
                if (detail != null) {
                    latitude = Double.parseDouble(detail.getLatitude());
                    longitude = Double.parseDouble(detail.getLongitude());

                    houseInfo = new HouseInfo();
                    houseInfo.setHouseName(detail.getHouseName());
                    houseInfo.setHousePrice(detail.getHousePrice());
                    // Picture and area come only from the first image and the first house type,
                    // and stay unset when those lists are empty.
                    if (detail.getHouseImages().size() > 0) {
                        houseInfo.setHousePicture(detail.getHouseImages().get(0));
                    }
                    houseInfo.setHouseClass(HouseInfo.HOUSE_TYPE_NEW_HOUSE);
                    if (detail.getHouseTypes().size() > 0) {
                        houseInfo.setHouseAreas(String.valueOf(detail.getHouseTypes().get(0).getHouseArea()));
                    }
                    houseInfo.setHouseId(String.valueOf(detail.getHouseId()));
                    houseInfo.setSimpleDescribe(detail.getSurrounder().getArea());

                    // Set last, so it turns true only once every field above has been filled.
                    houseLoaded = true;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishIfNotHandled();
    }

    /**
     * Steps back in the web view history when it can; the activity closes only when goBack returns
     * false.
     */
    final void finishIfNotHandled() {
        if (!webViewHelper.goBack()) {
            finish();
        }
    }
}
