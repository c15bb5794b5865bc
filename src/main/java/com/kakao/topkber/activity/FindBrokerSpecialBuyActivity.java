/*
 * Lets the user outline a region on a Baidu map, choose budget and area intervals on a wheel, a
 * house type and tags, then send that search either as an interest-area request or as chat
 * messages to an already matched broker. initData loads the saved city, centres the map, starts
 * location, loads the interval options for the city (from cache or by a request answered in
 * onReceive) and restores the last choices saved for that city. On submit, onClick validates every
 * input and uploads the map snapshot. onResponse stores the returned image URL and calls
 * submitSearch, whose own request reply opens FindLoadingActivity. Handler messages sent by the
 * map helpers trigger the snapshot and the corner animation.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.easemob.chatuidemo.utils.CommonMessageHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.JsonUtils;
import com.kakao.util.PrefsStore;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;
import com.kakao.bean.KResponseResult;
import com.kakao.common.input.ScreenUtils;
import com.kakao.common.widget.wheel.SingleWheelLayout;
import com.kakao.common.widget.wheel.WheelAdapter;
import com.kakao.common.widget.wheel.WheelView;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.enums.IntervalConfigType;
import com.kakao.topkber.location.LocationCallback;
import com.kakao.topkber.location.LocationHelper;
import com.kakao.topkber.location.LocationManager;
import com.kakao.topkber.location.TopLocation;
import com.kakao.topkber.model.bean.BrokerDetails;
import com.kakao.topkber.model.bean.FileUpload;
import com.kakao.topkber.model.bean.IntervalConfigList;
import com.kakao.topkber.model.bean.ServiceCity;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.FindBrokerUtils.FindNormalBuyHouse;
import com.kakao.topkber.utils.FindBrokerUtils.FindPreferenceIntervalInfo;
import com.kakao.topkber.utils.FindBrokerUtils.FindPreferenceStoreHelper;
import com.kakao.topkber.utils.FindBrokerUtils.MapInfoWindowHelper;
import com.kakao.topkber.utils.IntervalConfigManager;
import com.kakao.topkber.utils.IntervalConfigUtils;
import com.kakao.topkber.utils.IntervalFormatter;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.view.BrokerTagView;
import com.kakao.topkber.view.Callback;
import com.kakao.topkber.view.CornerView;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.widget.IntervalButton;
import com.kakao.widget.LoadingDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

public class FindBrokerSpecialBuyActivity extends BaseActivity implements
        LocationCallback, Callback {

    /**
     * Message.what codes that handleMessage switches on.
     */
    private static final int START_CONTINUOUS_ANIM = 3;
    private static final int END_SCREEN_SHOT = 1;
    private static final int START_FIRST_IN_ANIM = 2;
    /**
     * House type codes. They are sent as house_type and saved in the preference's price slot;
     * getHouseType returns -1 when none applies.
     */
    private static final int HOUSE_TYPE_UNLIMITED = 0;
    private static final int HOUSE_TYPE_NEW = 1;   //新房
    private static final int HOUSE_TYPE_SECOND = 2;  //二手房

    private HeadTitle headTitle;
    private MapView mapView;
    private BaiduMap baiduMap;
    FrameLayout mapContainer;
    private RelativeLayout mapTopLayout;
    RelativeLayout contentLayout;
    private ScrollView scrollView;
    CornerView cornerView;
    private IntervalButton submitButton;
    private RelativeLayout budgetLayout;
    private RelativeLayout areaLayout;
    private SingleWheelLayout wheelLayout;
    private RadioGroup houseTypeGroup;
    private UiSettings uiSettings;
    private LatLng center;

    private BrokerTagView tagView;

    TextView budgetText;
    TextView areaText;

    FindPreferenceStoreHelper.FindPreference preferenceStore;

    private List<String> budgetOptions;
    private List<String> areaOptions;

    private WheelView wheelView;
    /**
     * Distinct tags that onClick stores in wheelType, one per list the wheel can show.
     */
    private final int budgetWheelCode = 17;
    private final int areaWheelCode = 34;
    int wheelType;
    /**
     * Maps each formatted option text shown on the wheel to its raw interval string, so
     * submitSearch can parse numeric bounds from the chosen text.
     */
    private HashMap<String, Object> budgetMap = new HashMap<>();
    private HashMap<String, Object> areaMap = new HashMap<>();
    /**
     * Display text of the chosen budget and area options, also restored from saved preferences;
     * used as keys into budgetMap and areaMap.
     */
    String budgetRange;
    String areaRange;

    private MapInfoWindowHelper mapHelper;
    private LocationManager locationManager = null;
    private ServiceCity serviceCity;
    private int cityId;

    /**
     * Makes sure cornerView.start runs only on the first window focus change.
     */
    private boolean cornerAnimated = false;
    /**
     * Snapshot dimensions, sent as picWidth and picLength with the search.
     */
    int picWidth;
    int picHeight;
    int state;
    /**
     * Submit is refused while this is false; onComplete clears it.
     */
    boolean picReady = false;
    int contentHeight = 0;
    boolean firstLoad = true;
    /**
     * Local snapshot file; it is uploaded first, then sent as the image message in the in-service
     * branch.
     */
    String picturePath;
    /**
     * URL returned by the upload, sent as picUrl.
     */
    private String imageUrl;

    LoadingDialog dialog;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_find_special_buy);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.headTitle);

        mapView = (MapView) findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        mapContainer = (FrameLayout) findViewById(R.id.fl_map_container);
        mapTopLayout = (RelativeLayout) findViewById(R.id.rl_add_broker_top);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_add_broker_content);

        budgetLayout = (RelativeLayout) findViewById(R.id.rl_special_buy_budget);
        areaLayout = (RelativeLayout) findViewById(R.id.rl_special_buy_area);
        budgetText = (TextView) findViewById(R.id.tv_budget_value);
        areaText = (TextView) findViewById(R.id.tv_area_value);
        scrollView = (ScrollView) findViewById(R.id.sv_broker_new_content);
        tagView = (BrokerTagView) findViewById(R.id.btv_add_broker_tag);
        submitButton = (IntervalButton) findViewById(R.id.ib_broker_ajust);
        wheelLayout = (SingleWheelLayout) findViewById(R.id.swl_special_buy);
        houseTypeGroup = (RadioGroup) findViewById(R.id.rg_house_type);

        tagView.setRes(BrokerTagView.getTagRes(2));
        wheelView = wheelLayout.getWheelView();
        // A non-cyclic wheel showing three rows, so the list stops at its first and last option.
        wheelView.setCyclic(false);
        wheelView.setVisibleItems(3);

        // The label follows the same in-service check that picks the branch in submitSearch.
        if (UserManager.getInstance().isInService()) {
            submitButton.setText(R.string.ajust_broker);
        } else {
            submitButton.setText(R.string.submit);
        }

    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(R.string.find_broker);

        uiSettings = baiduMap.getUiSettings();
        MapInfoWindowHelper.setupMap(mapView, baiduMap, uiSettings);

        // 绘制的角标view。
        cornerView = new CornerView(mContext, MapInfoWindowHelper.createStrokePaint(mContext), baiduMap, handler);
        cornerView.bindViews(mapTopLayout, headTitle.getHeight(), uiSettings);
        mapContainer.addView(cornerView);
        mapHelper = new MapInfoWindowHelper();
        cornerView.setDrawAgainListener(this);

        // When the saved city is missing, serviceCity is null: cityId falls back to 112 and the
        // map is not moved until a location arrives.
        String cityData = PrefsStore.getInstance().getString("select_city", "");
        Type type = new SpecialBuyCityTypeToken(this).getType();
        serviceCity = (ServiceCity) JsonUtils.fromJson(cityData, type);

        if (serviceCity != null) {
            cityId = serviceCity.getCityId();
            center = new LatLng(serviceCity.getCityLatitude(), serviceCity.getCityLongitude());

            moveToCity();
        } else {
            cityId = 112;
        }

        // start location
        locationManager = new LocationManager(this, this);
        // The result arrives in onLocation, which recentres the map and stops location updates.
        locationManager.startWithAddress(true);

        // Until options exist, budgetOptions and areaOptions stay null, so the pickers and submit
        // only show a toast. A missing config is requested, and onReceive dismisses the dialog and
        // applies it.
        IntervalConfigList configList = IntervalConfigManager.getInstance().getIntervalConfig(cityId);

        if (configList == null) {
            showDialog();
            IntervalConfigManager.getInstance().requestIntervalConfig(cityId);
        } else {
            applyIntervals(configList);
        }

        // Restores only choices saved for the current cityId; without them the method returns and
        // the form starts empty.
        preferenceStore = FindPreferenceStoreHelper.loadPreference();
        HashMap<Integer, FindPreferenceIntervalInfo> intervalInfoHashMap = preferenceStore.getIntervals();

        if (intervalInfoHashMap == null ||
                intervalInfoHashMap.get(cityId) == null || intervalInfoHashMap.get(cityId).getNormalBuyHouse() == null)
            return;

        FindNormalBuyHouse normalBuyHouse = intervalInfoHashMap.get(cityId).getNormalBuyHouse();

        if (normalBuyHouse == null) return;

        // The constructor stores area → district, budget → type and house type → price.
        areaRange = normalBuyHouse.getDistrict();
        budgetRange = normalBuyHouse.getType();
        areaText.setText(areaRange);
        budgetText.setText(budgetRange);

        List<String> tagList = normalBuyHouse.getTags();

        if (tagList == null)
            tagList = new ArrayList<String>();

        tagView.setPositionString(tagList);

        // An unknown value leaves every radio button unchecked, so getHouseType returns -1 and
        // submit is refused until the user picks one.
        switch (normalBuyHouse.getPrice()) {
            case HOUSE_TYPE_UNLIMITED:
                ((RadioButton) findViewById(R.id.rb_unlimited)).setChecked(true);
                break;
            case HOUSE_TYPE_NEW:
                ((RadioButton) findViewById(R.id.rb_new)).setChecked(true);
                break;
            case HOUSE_TYPE_SECOND:
                ((RadioButton) findViewById(R.id.rb_second)).setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Picks the house-price and area intervals out of the city config and formats them for
     * display. It pairs each formatted text with its raw interval in the maps. A type missing from
     * the config leaves that list and map as they were.
     */
    private void applyIntervals(IntervalConfigList configList) {
        List<String> budgetIntervals = IntervalConfigUtils.findValuesByType(
                configList, IntervalConfigType.HOUSE_PRICE.getValue());
        List<String> areaIntervals = IntervalConfigUtils.findValuesByType(
                configList, IntervalConfigType.AREA.getValue());

        if (budgetIntervals != null) {
            budgetOptions = IntervalConfigUtils.formatAll(budgetIntervals, IntervalConfigType.HOUSE_PRICE.getValue());
            budgetMap = IntervalConfigUtils.fillMap(budgetMap, budgetOptions, budgetIntervals);
        }
        if (areaIntervals != null) {
            areaOptions = IntervalConfigUtils.formatAll(areaIntervals, IntervalConfigType.AREA.getValue());
            areaMap = IntervalConfigUtils.fillMap(areaMap, areaOptions, areaIntervals);
        }
    }

    @Override
    protected void setListener() {
        budgetLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        wheelLayout.setClickCallBack(new SpecialBuyPickerListener(this));
        headTitle.setLeftButton(R.drawable.icon_back, new SpecialBuyBackClickListener(this));

        initTouchListener();
    }

    /**
     * The content height is read from the layout params before the scroll view's touch listener is
     * installed.
     */
    private void initTouchListener() {
        contentHeight = contentLayout.getLayoutParams().height;
        scrollView.setOnTouchListener(new SpecialBuyTouchListener(this));
    }

    /**
     * Turns the checked radio button into a house type code; -1 when the group is null or nothing
     * matches. submitSearch calls it several times, so all its calls see the same selection.
     */
    private int getHouseType() {
        int type = -1;
        if (houseTypeGroup != null) {
            switch (houseTypeGroup.getCheckedRadioButtonId()) {
                case R.id.rb_unlimited:
                    type = HOUSE_TYPE_UNLIMITED;
                    break;
                case R.id.rb_new:
                    type = HOUSE_TYPE_NEW;
                    break;
                case R.id.rb_second:
                    type = HOUSE_TYPE_SECOND;
                    break;
                default:
                    break;
            }
        }
        return type;
    }

    /**
     * Fires on both gaining and losing focus; the cornerAnimated flag limits the start to the
     * first call.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!cornerAnimated) {
            cornerView.start();
            cornerAnimated = true;
        }
    }

    /**
     * The snapshot covers the full screen width and half the map height, rounded down by integer
     * division. For example, mapHeight 1001 gives 1001/4 = 250, times 2 = 500 pixels. The result
     * goes to SpecialBuySnapshotListener.
     */
    private void takeMapSnapshot() {
        if (baiduMap != null) {
            int mapHeight = mapView.getHeight();
            int screenWith = ScreenUtils.getScreenWidth();

            baiduMap.snapshotScope(new Rect(0, 0, screenWith, mapHeight / 4 * 2), new SpecialBuySnapshotListener(this));
        }
    }

    /**
     * With no path, or a file that does not exist (checked in uploadImage), nothing is uploaded:
     * no dialog appears and the search is never submitted.
     */
    private void uploadPicture() {
        if (picturePath != null) {
            uploadImage(new File(picturePath));
        }
    }

    /**
     * If the located city differs from the chosen city, the chosen city's centre wins; otherwise
     * the device position is used. A null or invalid location keeps the previous centre. Location
     * stops after this first callback.
     */
    @Override
    public void onLocation(TopLocation location) {
        if (location != null && location.isValid()) {
            if (serviceCity != null && location.getCityCode() != serviceCity.getCityId()) {
                center = new LatLng(serviceCity.getCityLatitude(), serviceCity.getCityLongitude());
            } else {
                center = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }

        moveToCity();

        if (locationManager != null) {
            locationManager.stop();
        }
    }

    /**
     * The info window is shown even when center is null. Any exception, including one from the
     * map, is caught and only printed.
     */
    private void moveToCity() {
        try {
            if (center != null && baiduMap != null) {
                MapStatus mapStatus = new MapStatus.Builder().target(center).build();

                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                baiduMap.setMapStatus(mapStatusUpdate);
            }

            mapHelper.showInfoWindow(mContext, baiduMap, center, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns false after handling the code.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case START_CONTINUOUS_ANIM:
                // do nothing.
                break;
            // The snapshot is taken only once the map signals that screen-shot work has ended.
            case END_SCREEN_SHOT:
                try {
                    takeMapSnapshot();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case START_FIRST_IN_ANIM:
                // start the corner first-in animation.
                mapHelper.showCornerButtons(cornerView, handler);
                break;
        }
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_special_buy_budget:
                // wheelType records which list is on the wheel so SpecialBuyPickerListener knows which field
                // to fill; the wheel restarts at the first item on each open.
                wheelType = budgetWheelCode;
                // An empty or missing option list shows a toast instead of opening the wheel.
                if (budgetOptions != null && budgetOptions.size() > 0) {
                    wheelView.setAdapter(new WheelAdapter<String>(budgetOptions));
                    wheelView.setCurrentItem(0);
                    wheelLayout.toggle();
                } else {
                    ToastUtils.showTip(R.string.config_get_null);
                }
                break;
            case R.id.rl_special_buy_area:
                wheelType = areaWheelCode;
                if (areaOptions != null && areaOptions.size() > 0) {
                    wheelView.setAdapter(new WheelAdapter<String>(areaOptions));
                    wheelView.setCurrentItem(0);
                    wheelLayout.toggle();
                } else {
                    ToastUtils.showTip(R.string.area_get_null);
                }
                break;
            // Checks run in order: region drawn, budget options loaded, budget chosen, area
            // options loaded, area chosen, house type, picture ready. The first failure toasts and
            // returns. On success only the upload starts; the search continues in onResponse.
            case R.id.ib_broker_ajust:

                if (!cornerView.hasDrawn()) {
                    ToastUtils.show(R.string.corner_null);
                    return;
                }

                if (budgetOptions == null || budgetOptions.size() <= 0) {
                    ToastUtils.showTip(R.string.config_get_null);
                    return;
                }

                if (StringUtils.isEmpty(budgetRange)) {
                    ToastUtils.show(R.string.budget_null);
                    return;
                }

                if (areaOptions == null || areaOptions.size() <= 0) {
                    ToastUtils.showTip(R.string.area_get_null);
                    return;
                }

                if (StringUtils.isEmpty(areaRange)) {
                    ToastUtils.show(R.string.area_null);
                    return;
                }

                if (getHouseType() == -1) {
                    ToastUtils.show(R.string.house_type_null);
                    return;
                }

                if (!picReady) {
                    ToastUtils.show(R.string.fail_to_complete_pic_upload);
                    return;
                }

                uploadPicture();

                break;
        }
    }

    /**
     * In service, the choices go as chat messages to the matched broker; otherwise they are posted
     * as an interest-area request. Both paths then save the choices for cityId.
     */
    private void submitSearch() {
        if (UserManager.getInstance().isInService()) {
            BrokerDetails brokerDetails = UserManager.getInstance().getMatchedBroker();
            if (brokerDetails != null) {
                // The preference version is set to the normal-buy type at the end of this method,
                // so the word switches once a search of this kind has been saved.
                String adjustString = "新增";

                if (preferenceStore.getVersion() == FindPreferenceStoreHelper.FIND_TYPE_NORMAL_BUY_HOUSE) {
                    adjustString = "调整";
                }

                // Formats the action word, budget and area into the message, then appends the
                // new-house or second-hand suffix, or just a full stop for unlimited.
                String housePrefer = String.format(getResources().getString(R.string.adjust_house_text),
                        adjustString, budgetRange, areaRange);
                if (getHouseType() == HOUSE_TYPE_NEW) {
                    housePrefer += ",新房。";
                } else if (getHouseType() == HOUSE_TYPE_SECOND) {
                    housePrefer += ",二手房。";
                } else {
                    housePrefer += "。";
                }
                // Sends the text and then the snapshot image, opens the chat and finishes. With no
                // matched broker, nothing is sent, but the preferences below are still saved.
                CommonMessageHelper.sendTextMessage(UserManager.getInstance().getUserInfo().getUserEMAccount(),
                        brokerDetails.getBrokerEasemob(), housePrefer);
                CommonMessageHelper.sendImageMessage(UserManager.getInstance().getUserInfo().getUserEMAccount(),
                        brokerDetails.getBrokerEasemob(), picturePath);

                ChatFragmentActivity.startChat(this, brokerDetails.getBrokerEasemob());
                finish();
            }
        } else {
            //submit
            Map<String, Object> params = new HashMap<>();

            // The chosen city wins unless the cached location lies in the same city. With no city
            // and no location, the coordinates are 0 and the cityId is 112.
            TopLocation location = LocationHelper.getCachedLocation(true);
            if (serviceCity != null
                    && (location == null || location.getCityCode() != serviceCity.getCityId())) {
                params.put("userLongitude", serviceCity.getCityLongitude());
                params.put("userLatitude", serviceCity.getCityLatitude());
                params.put("cityId", serviceCity.getCityId());
            } else if (location != null) {
                params.put("userLongitude", location.getLongitude());
                params.put("userLatitude", location.getLatitude());
                params.put("cityId", location.getCityCode());
            } else {
                params.put("userLongitude", 0);
                params.put("userLatitude", 0);
                params.put("cityId", 112);
            }

            // Rejects a chosen text that has no raw interval, such as a restored choice that is
            // absent from the current config.
            if (budgetMap.get(budgetRange) == null || ((String) budgetMap.get(budgetRange)).equals("")) {
                ToastUtils.showTip("选择的预算区间有误，请重新选择");
                return;
            }
            if (areaMap.get(areaRange) == null || ((String) areaMap.get(areaRange)).equals("")) {
                ToastUtils.showTip("选择的面积区间有误，请重新选择");
                return;
            }

            // Numeric bounds come from parsing the raw interval string, not the displayed text.
            params.put("budget_top", IntervalFormatter.parseUpperBound((String) budgetMap.get(budgetRange)));
            params.put("budget_bottom", IntervalFormatter.parseLowerBound((String) budgetMap.get(budgetRange)));
            params.put("area_top", IntervalFormatter.parseUpperBound((String) areaMap.get(areaRange)));
            params.put("area_bottom", IntervalFormatter.parseLowerBound((String) areaMap.get(areaRange)));
            params.put("house_type", getHouseType());
            params.put("tags", tagView.getTagString());
            params.put("points", cornerView.getmPoints());
            // The snapshot height is sent under the key picLength.
            params.put("picLength", picHeight);
            params.put("picWidth", picWidth);
            params.put("picUrl", imageUrl);

            Call call = ApiClient.getInstance().getKberApi().interestArea(params);
            // The request carries a status id that onResponse matches to recognise the search
            // reply.
            new ApiRequest<KResponseResult>(call, 2131558486, this).execute();
        }

        // store preferences
        preferenceStore.setVersion(FindPreferenceStoreHelper.FIND_TYPE_NORMAL_BUY_HOUSE);

        // The house type goes into the price slot, area into the district slot and budget into the
        // type slot, matching how initData reads them back.
        FindNormalBuyHouse normalBuyHouse = new FindNormalBuyHouse(areaRange,
                budgetRange, getHouseType(), tagView.getPositionString());

        HashMap<Integer, FindPreferenceIntervalInfo> intervalInfoHashMap = preferenceStore.getIntervals();
        // Creates the per-city map when no preference has been saved yet, and the city entry on
        // first save.
        if (intervalInfoHashMap == null) {
            intervalInfoHashMap = new HashMap<>();
        }

        if (intervalInfoHashMap.get(cityId) == null) {
            FindPreferenceIntervalInfo intervalInfo = new FindPreferenceIntervalInfo();
            intervalInfoHashMap.put(cityId, intervalInfo);
        }

        FindPreferenceIntervalInfo intervalInfo = intervalInfoHashMap.get(cityId);

        intervalInfo.setNormalBuyHouse(normalBuyHouse);

        preferenceStore.setIntervals(intervalInfoHashMap);

        FindPreferenceStoreHelper.savePreference(preferenceStore);
    }

    /**
     * Uploads the snapshot as a PNG body. The dialog shown here is dismissed by onResponse, and
     * the upload's status id routes the reply there.
     */
    private void uploadImage(File file) {
        if (file.exists()) {
            showDialog();

            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            Call call = ApiClient.getInstance().getKberApi().uploadFile(requestBody);
            new ApiRequest<KResponseResult<FileUpload>>(call, 2131558509, this).execute();
        }
    }

    /**
     * Dismisses the dialog for every reply. A successful search (code 0) opens the loading screen
     * and finishes. A successful upload stores the URL and runs submitSearch. A nonzero code does
     * nothing else.
     */
    @Override
    public void onResponse(BaseResponse response) {

        dismissDialog();

        if (response.getStatus() == 2131558486) {
            KResponseResult result = (KResponseResult) response.getData();
            if (result.getCode() == 0) {

                startActivity(new Intent(this, FindLoadingActivity.class));
                finish();

            }
        } else if (response.getStatus() == 2131558509) {
            KResponseResult result = (KResponseResult) response.getData();
            if (result.getCode() == 0) {
                FileUpload fileUpload = (FileUpload) result.getData();

                if (fileUpload != null) {
                    imageUrl = fileUpload.getImageUrl();
                    submitSearch();
                } else {
                    ToastUtils.show("上传图片失败");
                }
            }
        }

    }

    /**
     * Runs as the corner view's callback and clears picReady, so submit is refused until the
     * picture is ready again.
     */
    @Override
    public void onComplete() {
        picReady = false;
    }

    @Override
    protected void processLogic() {
        //not using.
    }

    /**
     * Only status 17 is handled. A null config leaves the options unset and shows a toast;
     * otherwise the options are filled.
     */
    @Override
    public void onReceive(BaseResponse intent) {
        if (intent.getStatus() == 17) {
            dismissDialog();
            IntervalConfigList data = (IntervalConfigList) intent.getData();
            if (data == null) {
                ToastUtils.show("暂无预算、面积数据！");
            } else {
                applyIntervals(data);
            }
        }
    }

    /**
     * Back leaves only outside draw mode. In draw mode, a drawn region is cleared first and the
     * next press exits drawing, so up to three presses may be needed.
     */
    @Override
    public void onBackPressed() {
        if (!cornerView.isDrawMode()) {
            finish();
        } else if (cornerView.hasDrawn()) {
            cornerView.resetDrawing();
        } else {
            cornerView.exitDrawing();
        }
    }

    /**
     * Releases the map and the corner bitmap and stops location. Nulling baiduMap makes the null
     * checks in moveToCity and takeMapSnapshot skip later map work.
     */
    @Override
    protected void onDestroy() {
        baiduMap.clear();
        mapView.onDestroy();

        baiduMap = null;
        if (cornerView.getmBitmap() != null) {
            cornerView.getmBitmap().recycle();
        }
        cornerView = null;

        if (locationManager != null) {
            locationManager.stop();
        }
        super.onDestroy();
    }

    /**
     * Forwards the lifecycle to the MapView, as the Baidu map SDK requires.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
}
