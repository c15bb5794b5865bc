/*
 * Shows a web page named by the launching intent in a WebView driven by WebViewHelper, with an
 * optional footer button. The button's label and click action depend on the intent's type extra.
 * initData reads the url, title-flag, type and title extras, links the helper to the title view
 * and progress bar, configures the button and loads the page. submitFindBroker either messages an
 * already matched broker and opens chat, or sends a findByDecorate request that onResponse checks
 * before opening FindLoadingActivity. The back key walks the helper's history before finishing.
 */
package com.kakao.topkber.activity;

import android.os.Message;
import android.view.KeyEvent;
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
import com.kakao.topkber.model.bean.ServiceCity;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.FindBrokerUtils.FindPreferenceStoreHelper;
import com.kakao.topkber.utils.FindBrokerUtils.FindPreferenceStoreHelper.FindPreference;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.utils.WebViewHelper;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.JsonUtils;
import com.kakao.util.PrefsStore;
import com.kakao.util.StringUtils;
import com.kakao.widget.IntervalButton;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class WebViewActivity extends BaseActivity {
    public static final String SHOW_TITLE_KEY = "ShowWebViewTitle";
    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = " title";
    public static final String TYPE_KEY = "type";
    /**
     * Base for the page constants below. Customer pages whose final url starts with it also get
     * the stored access token appended.
     */
    public static final String H5_URL = "http://static.app-host.example/";
    /**
     * Values of the type extra that initData switches on. Any other type, including the default 0,
     * loads the page with no footer button configured.
     */
    public static final int XGD_VALUE = 1;
    public static final int ZXB_VALUE = 2;
    public static final int IMMOVABLE_VALUE = 3;
    public static final int FINANCE_VALUE = 6;
    public static final String XSBN_URL = H5_URL
            + "steward/resort/resort_index.html";
    public static final String BGY_URL = H5_URL
            + "steward/partner/partner_index.html";
    public static final String CALCULATOR = H5_URL
            + "steward/calculator/calculator_index.html";
    public static final String IMMOVABLE_URL = H5_URL
            + "steward/realestate/index.html";
    public static final String INTRODUCE = H5_URL
            + "steward/introduce/introduce.html";
    public static final String SERVICE_CENTER = H5_URL
            + "steward/callcenter/callcenter.html";
    private HeadTitle headTitle;
    private WebView webView;
    /**
     * Starts as the url extra and may gain query parameters in setupCustomerButton before it is
     * loaded.
     */
    private String targetUrl;
    private IntervalButton actionButton;
    private boolean showTitle;
    private int pageType;
    private ProgressBar progressBar;
    private WebViewHelper webViewHelper;
    private String titleText;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.webview_fragment);
    }

    @Override
    protected void initView() {
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        progressBar.setMax(100);
        headTitle = (HeadTitle) findViewById(R.id.headtitle);
        webView = (WebView) findViewById(R.id.webview_content);
        actionButton = (IntervalButton) findViewById(R.id.btn_footer_action);

    }

    @Override
    protected void initData() {

        // Without a url extra, no button is configured and nothing is loaded.
        targetUrl = getIntent().getStringExtra(URL_KEY);
        showTitle = getIntent().getBooleanExtra(SHOW_TITLE_KEY, true);
        pageType = getIntent().getIntExtra(TYPE_KEY, 0);
        titleText = getIntent().getStringExtra(TITLE_KEY);
        webViewHelper = new WebViewHelper(webView, this);
        webViewHelper.setTitleView(headTitle.getTvTitle());
        webViewHelper.setProgressBar(progressBar);
        if (targetUrl != null) {
            switch (pageType) {
                case XGD_VALUE:
                    setupCustomerButton();
                    break;
                case IMMOVABLE_VALUE:
                    setupEntrustButton();
                    break;
                case FINANCE_VALUE:
                    // Finance pages opened from the find-broker flow get no apply button.
                    boolean fromFindBroker = getIntent().getBooleanExtra("isFindingBroker", false);
                    if (!fromFindBroker) {
                        setupApplyButton();
                    }
                    break;
                case ZXB_VALUE:
                    setupConsultButton();
                    break;

            }
            // Loading comes after the switch, so the query parameters added by setupCustomerButton
            // are part of the loaded url.
            webViewHelper.loadUrl(targetUrl);
        }
    }


    private void setupApplyButton() {
        actionButton.setText("立即申请");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new FinanceApplyClickListener(this));
    }


    /**
     * The label depends on whether the user is in service, but both labels use the same
     * WebViewReloadClickListener.
     */
    private void setupConsultButton() {
        if (UserManager.getInstance().isInService()) {
            actionButton.setText(R.string.webview_reload);
        } else {
            actionButton.setText(R.string.webview_find_broker);
        }
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new WebViewReloadClickListener(this));
    }

    /**
     * Assumes the url has no query string yet, because the first parameter is joined with "?". A
     * url X becomes X?source=app_kber&appVersion=…, then &ak=<stored token, empty if none> only
     * when X starts with H5_URL, then &ModuleCode=1001&Isshare=1&cityID=<stored id, or 112 when
     * none is stored>.
     */
    private void setupCustomerButton() {
        targetUrl = targetUrl + "?source=app_kber";
        targetUrl = targetUrl + "&appVersion=1.4.8";
        if (targetUrl.startsWith(H5_URL)) {
            targetUrl = targetUrl
                    + "&ak="
                    + PrefsStore.getInstance().getString("oauth_access_token",
                    "");
        }
        targetUrl = targetUrl + "&ModuleCode=" + 1001;
        targetUrl = targetUrl + "&Isshare=1";
        targetUrl = targetUrl
                + "&cityID="
                + PrefsStore.getInstance().getInt("select_city_id_new",
                112);
        actionButton.setText("联系经纪人");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new BrokerCallClickListener(this));
    }

    private void setupEntrustButton() {

        actionButton.setText("立即委托");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new FindBrokerClickListener(this));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Override
    protected void setListener() {
        headTitle.setBackBtnBg(new WebViewRefreshClickListener(this));
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(BaseResponse message) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * With the user in service and a matched broker, it sends that broker a chat message, opens
     * the chat and finishes. In service without a matched broker, nothing happens. Otherwise it
     * sends a findByDecorate request and records FIND_TYPE_ZXB in the stored preference.
     */
    final void submitFindBroker() {
        FindPreference pre = FindPreferenceStoreHelper.loadPreference();
        if (UserManager.getInstance().isInService()) {
            BrokerDetails broker = UserManager.getInstance()
                    .getMatchedBroker();
            if (broker != null) {
                // version 7 is stored once a decorate request has been sent below
                String addText = pre.getVersion() == FindPreferenceStoreHelper.FIND_TYPE_ZXB ? "修改" : "新增";
                String text = String.format(getResources().getString(
                        R.string.msg_begin_decorate_find), addText, StringUtils
                        .toDisplayText(getIntent().getStringExtra("decorateName")));
                CommonMessageHelper.sendTextMessage(UserManager.getInstance()
                                .getUserInfo().getUserEMAccount(),
                        broker.getBrokerEasemob(), text);
                ChatFragmentActivity.startChat(this,
                        broker.getBrokerEasemob());
                finish();
            }
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            TopLocation location = LocationHelper
                    .getCachedLocation(true);
            ServiceCity selectedCity = (ServiceCity) JsonUtils.fromJson(PrefsStore
                            .getInstance().getString("select_city",
                                    ""),
                    new ServiceCityTypeToken(this).getType());
            // The selected city wins when it exists and either no location is cached or the cached
            // city code differs. With a selected city 5 and a location code of 9, the city's
            // coordinates are sent; with a location code of 5, the live coordinates are sent. With
            // neither, zero coordinates and city 112 are sent.
            if (selectedCity != null
                    && (location == null || location
                    .getCityCode() != selectedCity.getCityId())) {
                params.put("userLongitude", selectedCity.getCityLongitude());
                params.put("userLatitude", selectedCity.getCityLatitude());
                params.put("cityId", selectedCity.getCityId());
            } else if (location != null) {
                params.put("userLongitude", location.getLongitude());
                params.put("userLatitude", location.getLatitude());
                params.put("cityId", location.getCityCode());
            } else {
                // 最后按照默认数据
                params.put("userLongitude", 0);
                params.put("userLatitude", 0);
                params.put("cityId", 112);
            }

            params.put("type", 5);
            // decorateType falls back to 0 when the intent lacks it.
            params.put("decorateType", getIntent().getIntExtra("decorateType",0));
            Call call = ApiClient
                    .getInstance().getKberApi().findByDecorate(params);
            // the request code is checked again in onResponse
            ApiRequest request = new ApiRequest<>(call,
                    2131558486, this);
            // The dialog shown here is dismissed at the start of onResponse.
            showDialog();
            request.execute();
            // The version is saved as soon as the request is sent, not on success, so a later
            // in-service call uses the modify wording even if this request failed.
            pre.setVersion(FindPreferenceStoreHelper.FIND_TYPE_ZXB);
            FindPreferenceStoreHelper.savePreference(pre);
        }
    }

    @Override
    public void onResponse(BaseResponse message) {
        // The dialog is dismissed for every response, before any check.
        dismissDialog();
        KResponseResult result = (KResponseResult) message.getData();
        // Only a non-null result whose status equals the code given to ApiRequest and whose code
        // is 0 opens FindLoadingActivity and closes this page; any other response leaves the page
        // open.
        if (result != null && message.getStatus() == 2131558486) {
            if (result.getCode() == 0) {
                ActivityNavigator.getInstance().startActivity(this, FindLoadingActivity.class);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default back handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The activity finishes only when webViewHelper.goBack returns false; otherwise the key press
     * stays within the web page history.
     */
    final void goBackOrFinish() {
        if (!webViewHelper.goBack()) {
            finish();
        }
    }
}
