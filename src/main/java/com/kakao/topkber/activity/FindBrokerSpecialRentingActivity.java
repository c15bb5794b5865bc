/*
 * Lets the user outline an area on a Baidu map, pick a rent budget on one wheel and a room count
 * on another, choose whole or shared rental and add tags, then send the request. initData restores
 * the saved city, centres the map, starts location, loads the rent price intervals (from a cache,
 * or by request with the answer arriving in onReceive) and restores the last choices saved for the
 * city. Submitting checks the inputs and uploads the map snapshot found at photoPath. The upload
 * reply in onResponse stores the image URL and calls submitRentRequest. That method either
 * messages the matched broker in chat or posts a find request, then saves the choices per city.
 */
package com.kakao.topkber.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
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
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.bean.KResponseResult;
import com.kakao.common.input.ScreenUtils;
import com.kakao.common.widget.wheel.MultiWheelListener;
import com.kakao.common.widget.wheel.MultipleWheelLayout;
import com.kakao.common.widget.wheel.OnWheelClickListener;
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
import com.kakao.topkber.utils.FindBrokerUtils.FindByRenting;
import com.kakao.topkber.utils.FindBrokerUtils.FindPreferenceIntervalInfo;
import com.kakao.topkber.utils.FindBrokerUtils.FindPreferenceStoreHelper;
import com.kakao.topkber.utils.FindBrokerUtils.MapInfoWindowHelper;
import com.kakao.topkber.utils.IntervalConfigManager;
import com.kakao.topkber.utils.IntervalConfigUtils;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.view.BrokerTagView;
import com.kakao.topkber.view.Callback;
import com.kakao.topkber.view.CornerView;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.JsonUtils;
import com.kakao.util.PrefsStore;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;
import com.kakao.widget.IntervalButton;
import com.kakao.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Activity that owns the map, the drawing overlay and both wheels. Its fields are shared across
 * callbacks that can arrive in any order: location, interval config, snapshot and network replies.
 */
public class FindBrokerSpecialRentingActivity extends BaseActivity implements LocationCallback, Callback {

    /**
     * Rent type codes returned by getRentType and sent as "rentType"; getRentType returns -1 when
     * neither button is checked.
     */
    private static final int HOUSE_TYPE_ENTIRE = 1;
    private static final int HOUSE_TYPE_JOINT  = 2;

    /**
     * Message codes that the CornerView posts through the shared handler and that handleMessage
     * dispatches on.
     */
    private static final int END_SCREEN_SHOT     = 1;
    private static final int START_FIRST_IN_ANIM = 2;
    private static final int START_CONTINUOUS_ANIM = 3;

    private HeadTitle    headTitle;
    private MapView      mapView;
    private BaiduMap     baiduMap;
    private UiSettings   uiSettings;
    private MapInfoWindowHelper mapHelper;
    RelativeLayout contentLayout;
    private RadioGroup radioGroup;

    private LatLng           cityLatLng;               // 当前所在城市的LatLng

    private RelativeLayout   priceLayout;
    private RelativeLayout   roomLayout;

    private IntervalButton   submitButton;

    private SingleWheelLayout priceWheel;
    private MultipleWheelLayout roomWheel;

    /**
     * Created in initData and stopped after the first location callback, and again in onDestroy.
     */
    private LocationManager    locationManager = null;

    /**
     * Window focus can change many times during the activity's life, so this flag makes
     * cornerView.start() run only on the first focus change.
     */
    private boolean            focusInitialized = false;

    /**
     * Display labels for the price wheel. The list stays empty until applyIntervalConfig fills it,
     * and while it is empty both the price wheel and submit show the invalid-config toast.
     */
    List<String>                    priceOptions = new ArrayList<String>();

    FrameLayout                     mapContainer;
    CornerView                      cornerView;

    /**
     * Column data for roomWheel; initRoomOptions fills it with a single column.
     */
    private List<List<String>>      roomOptions = new ArrayList<List<String>>();

    /**
     * Maps each price label in priceOptions to the raw interval value that submitRentRequest sends
     * as "price".
     */
    private HashMap<String, Object> priceMap = new HashMap<String, Object>();

    private ServiceCity selectedCity;

    /**
     * Loaded in initData and written back with savePreference at the end of submitRentRequest.
     */
    FindPreferenceStoreHelper.FindPreference preferenceStore;

    private ScrollView scrollView;

    int pendingCount;
    boolean canSubmit = true;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_findbroker_special_renting);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.head_title);
        mapView = (MapView) findViewById(R.id.location_mapview);
        baiduMap = mapView.getMap();
        mapContainer = (FrameLayout) findViewById(R.id.fl_mapview_container);

        cornerAnchorLayout = (RelativeLayout) findViewById(R.id.rl_map_anchor);

        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);

        scrollView = (ScrollView) findViewById(R.id.scrollview);

        priceLayout = (RelativeLayout) findViewById(R.id.rl_price_select);
        roomLayout = (RelativeLayout) findViewById(R.id.rl_room_select);

        lowPriceText = (TextView) findViewById(R.id.tv_low_number);
        highPriceText = (TextView) findViewById(R.id.tv_high_number);

        tagView = (BrokerTagView) findViewById(R.id.broker_tag_view);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_submit_anchor);
        submitButton = (IntervalButton) findViewById(R.id.submit_btn);

        priceWheel = (SingleWheelLayout) findViewById(R.id.wheel_price);
        roomWheel = (MultipleWheelLayout) findViewById(R.id.wheel_room);

        radioGroup = (RadioGroup) findViewById(R.id.rg_house_type);

        // Tag set 3, the same value submitRentRequest sends as "type" for this renting search.
        tagView.setRes(BrokerTagView.getTagRes(3));

        // The same isInService check in submitRentRequest decides between chatting with the
        // matched broker and sending a new find request, so the button text matches what submit
        // will do.
        if (UserManager.getInstance().isInService()) {
            submitButton.setText(R.string.string_match_broker);
        }  else {
            submitButton.setText(R.string.string_submit);
        }
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(R.string.house_price_special_renting);
        uiSettings = baiduMap.getUiSettings();
        MapInfoWindowHelper.setupMap(mapView, baiduMap, uiSettings);

        // The CornerView gets the handler so its snapshot and animation messages come back to
        // handleMessage; the activity is also set as its draw-again listener below.
        cornerView = new CornerView(mContext, MapInfoWindowHelper.createStrokePaint(mContext), baiduMap, handler);
        cornerView.bindViews(cornerAnchorLayout, headTitle.getHeight(), uiSettings);
        mapContainer.addView(cornerView);

        mapHelper = new MapInfoWindowHelper();
        cornerView.setDrawAgainListener(this);

        // The selected city is stored as JSON in prefs. When it is absent, cityId falls back to
        // 112 and the map is centred only once a location fix arrives.
        selectedCity = (ServiceCity) JsonUtils.fromJson(PrefsStore.getInstance().getString("select_city", ""), new TypeToken<ServiceCity>() {
        }.getType());

        if (selectedCity != null) {
            cityId = selectedCity.getCityId();
            cityLatLng = new LatLng(selectedCity.getCityLatitude(), selectedCity.getCityLongitude());
            // mapHelper is created above this call, which matters because updateMapCenter uses it
            // to show the info window.
            updateMapCenter();
        } else {
            cityId = 112;
        }

        // 获得地理坐标
        locationManager = new LocationManager(this, this);
        locationManager.startWithAddress(true);

        // A cached config is applied at once. Otherwise a loading dialog is shown and a request is
        // made, and onReceive dismisses the dialog and applies the result.
        IntervalConfigList intervals = IntervalConfigManager.getInstance().getIntervalConfig(cityId);
        if (intervals == null) {
            showDialog();
            IntervalConfigManager.getInstance().requestIntervalConfig(cityId);
        } else {
            applyIntervalConfig(intervals);
        }

        // Room data is built before the early return below, so the room wheel works even when no
        // preference is saved for this city.
        initRoomOptions();
        preferenceStore = FindPreferenceStoreHelper.loadPreference();
        HashMap<Integer, FindPreferenceIntervalInfo> intervalInfoHashMap = preferenceStore.getIntervals();
        // With nothing saved for this city, the fields keep their defaults (null labels, zero
        // sizes) and the user starts fresh.
        if ((intervalInfoHashMap == null) || 
        				(intervalInfoHashMap.get(cityId) == null)
                || (intervalInfoHashMap.get(cityId).getRenting() == null)) {
            return;
        }

        // The getters are read in the same positional order that submitRentRequest passes its
        // fields to the FindByRenting constructor: image URL, two picture sizes, price label, room
        // count and room label. priceSelected is not restored, so the price must still be
        // confirmed on the wheel before submitting.
        FindByRenting preference = intervalInfoHashMap.get(cityId).getRenting();
        if (preference != null) {
            imageUrl = preference.getTitle();
            picWidth = preference.getMinPrice();
            picLength = preference.getMaxPrice();
            priceLow = preference.getAddress();
            roomCount = preference.getMinArea();
            priceHigh = preference.getDistrict();
            lowPriceText.setText(StringUtils.toDisplayText(priceLow));
            highPriceText.setText(StringUtils.toDisplayText(priceHigh));
            ttagsInit(preference);
        }
    }

    /**
     * Restores the saved tags and house type. A rooms value of 1 or 2 checks the whole or shared
     * button, and any other value leaves the radio group as it is.
     */
    private void ttagsInit(FindByRenting preference) {
        List<String> tagStrings = preference.getTags();
        // A missing tag list becomes an empty list, so the tag view always gets a non-null list.
        if (tagStrings == null) {
            tagStrings = new ArrayList<String>();
        }
        tagView.setPositionString(tagStrings);

        switch (preference.getRooms()) {
            case 1: //整租
                RadioButton radioButton = (RadioButton) findViewById(R.id.rb_house_type_entire);
                radioButton.setChecked(true);
                break;
            case 2:  //合租
                radioButton = (RadioButton) findViewById(R.id.rb_house_type_joint);
                radioButton.setChecked(true);
                break;
        }
    }

    @Override
    protected void setListener() {
        // All three clicks are handled in onClick, keyed by view id.
        roomLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        headTitle.setLeftButton(R.drawable.top_btn_back_selector, new SpecialRentingBackClickListener(this));

        priceWheel.setClickCallBack(new OnWheelClickListener() {
            @Override
            public void onWheelClick(int which, WheelView wv) {
                // Only the confirm button updates the selection; a cancel leaves the previous
                // values in place.
                if (which != SingleWheelLayout.CLICK_CONFIRM) return;

                int pos = wv.getCurrentItem();
                // priceLow holds the display label, which submitRentRequest later uses as the key
                // into priceMap.
                priceLow = priceOptions.get(pos);
                lowPriceText.setText(priceLow);
                // This flag is required by the submit check and is cleared again in onComplete.
                priceSelected = true;
            }
        });

        roomWheel.setClickCallBack(new MultiWheelListener() {

            @Override
            public void onWheelSelected(int which, List<WheelView> wheelViewList, List<List<String>> data) {
                if (which != MultipleWheelLayout.CLICK_CONFIRM) return;

                // The loop walks every wheel column but reads only column 0, the room list. For
                // example, picking "3室" sets priceHigh to "3室" and roomCount to 3.
                StringBuilder sb = new StringBuilder();
                int orderIndex = 0;
                for (WheelView wv : wheelViewList) {
                    int pos = wv.getCurrentItem();
                    switch (orderIndex) {
                        case 0:
                            sb.append(roomOptions.get(orderIndex).get(pos));
                            break;
                        default:
                            break;
                    }
                    orderIndex++;
                }
                priceHigh = sb.toString();
                // The lookup always finds a value because initRoomOptions puts every room label
                // into roomCountMap.
                roomCount = roomCountMap.get(priceHigh);
                highPriceText.setText(priceHigh);
            }
        });
        initScrollListener();
    }

    private void initScrollListener() {
        // Reads the height from the layout params rather than the measured height; the touch
        // listener receives the activity itself.
        contentHeight = contentLayout.getLayoutParams().height;
        scrollView.setOnTouchListener(new SpecialRentingTouchListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (focusInitialized) {
            return;
        }
        cornerView.start();
        focusInitialized = true;
    }
    
    private RelativeLayout  cornerAnchorLayout;

    private List<String> priceIntervals;

    /**
     * Clearing first keeps repeated calls from adding a second column; putting the same keys into
     * roomCountMap again just overwrites the same entries.
     */
    private void initRoomOptions() {
        roomOptions.clear();

        List<String> roomList = new ArrayList<String>();
        roomList.add("1室");
        roomList.add("2室");
        roomList.add("3室");
        roomList.add("4室");
        roomList.add("5室");
        roomOptions.add(roomList);
        roomCountMap.put("1室", 1);
        roomCountMap.put("2室", 2);
        roomCountMap.put("3室", 3);
        roomCountMap.put("4室", 4);
        roomCountMap.put("5室", 5);
    }

    int             picWidth;
    int             picLength;
    int            contentHeight = 0;

    private String imageUrl;
    String photoPath;

    private void takeMapSnapshot() {
        if (baiduMap != null) {
            // 获取地图截图
            int height = mapView.getHeight();
            int width = ScreenUtils.getScreenWidth();
            // Integer division happens before the multiply. For example, a map height of 1001
            // gives 1001 / 4 * 2 = 250 * 2 = 500 pixels of snapshot height at full screen width.
            Rect rect = new Rect(0, 0, width, height / 4 * 2);
            // The snapshot arrives asynchronously and is saved to photoPath, which submit uploads.
            baiduMap.snapshotScope(rect, new SpecialRentingSnapshotListener(this));
        }
    }

    /**
     * Maps the checked button id to HOUSE_TYPE_ENTIRE or HOUSE_TYPE_JOINT, and returns -1 when
     * nothing is checked or the group is missing.
     */
    private int getRentType() {
        int type = -1;
        if (radioGroup != null) {
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.rb_house_type_entire:
                    type = HOUSE_TYPE_ENTIRE;
                    break;
                case R.id.rb_house_type_joint:
                    type = HOUSE_TYPE_JOINT;
                    break;
            }
        }
        return type;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // END_SCREEN_SHOT starts the snapshot and START_FIRST_IN_ANIM shows the corner buttons;
        // other codes are ignored. Exceptions from the snapshot are printed rather than thrown on
        // the handler's thread.
        switch (msg.what) {
            case END_SCREEN_SHOT:
                try {
                    takeMapSnapshot();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case START_FIRST_IN_ANIM: //第一次进入启动动画
                mapHelper.showCornerButtons(cornerView, handler);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onComplete() {
        // Clears the price confirmation, so the next submit needs the price chosen on the wheel
        // again.
        priceSelected = false;
    }
    
    @Override
    public void onBackPressed() {
        // Back works in three steps: outside draw mode it closes the screen; in draw mode it first
        // clears an existing drawing, and with nothing drawn it leaves draw mode.
        if (!cornerView.isDrawMode()) {
            finish();
        } else {
            if (cornerView.hasDrawn()) {
                cornerView.resetDrawing();
            } else {
                cornerView.exitDrawing();
            }
        }
    }

    private void uploadPhotoIfPresent() {
        // With no photoPath, the click that passed validation sends nothing and shows no message.
        if (photoPath != null) {
            uploadPhoto(new File(photoPath));
        }
    }

    @Override
    public void onLocation(TopLocation topLocation) {
        // The selected city's coordinates win when the fix is in a different city. A null or
        // invalid fix leaves cityLatLng as it was, but the map is still recentred and location is
        // stopped, so only the first callback counts.
        if (topLocation != null && topLocation.isValid()) {
            if (selectedCity != null && topLocation.getCityCode() != selectedCity.getCityId()) {
                cityLatLng = new LatLng(selectedCity.getCityLatitude(), selectedCity.getCityLongitude());
            } else {
                cityLatLng = new LatLng(topLocation.getLatitude(), topLocation.getLongitude());
            }
        }

        updateMapCenter();
        if (locationManager != null) {
            locationManager.stop();
        }
    }

    private void updateMapCenter() {
        try {
            // A null cityLatLng skips the move but still reaches showInfoWindow; any exception
            // from either call is printed and swallowed.
            if ((cityLatLng != null) && (baiduMap != null)) {
                MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(cityLatLng).build());
                baiduMap.setMapStatus(status);
            }


            mapHelper.showInfoWindow(mContext, baiduMap, cityLatLng, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void processLogic() {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Submit checks run in a fixed order: a drawn area, price config present, price label,
        // room label, house type, then price confirmation. Only when all pass does the upload
        // start.
        switch (v.getId()) {
            case R.id.submit_btn:
                if (!cornerView.hasDrawn()) {
                    ToastUtils.showRes(R.string.string_paint_first);
                } else if (priceOptions == null || priceOptions.size() <= 0) {
                    ToastUtils.show(getString(R.string.string_price_config_invalid));
                 } else if (TextUtils.isEmpty(priceLow)) {
                    ToastUtils.showRes(R.string.string_input_price_high);
                } else if (TextUtils.isEmpty(priceHigh)) {
                    ToastUtils.showRes(R.string.string_input_price_low);
                } else if (getRentType() == -1) {
                    ToastUtils.showRes(R.string.string_choose_house_type);
                } else if (!priceSelected) {
                    ToastUtils.showRes(R.string.string_choose_price_interval);
                } else {
                    uploadPhotoIfPresent();
                }
                break;
            case R.id.rl_price_select:
                // The price wheel gets a fresh adapter from the current priceOptions on each open
                // and is reset to the first item, so config loaded later is picked up.
                if (priceOptions == null || priceOptions.size() <= 0) {
                    ToastUtils.show(getString(R.string.string_price_config_invalid));
                } else {
                    WheelView priceWV = priceWheel.getWheelView();
                    WheelAdapter<String> priceAD = new WheelAdapter<>(priceOptions);

                    priceWV.setAdapter(priceAD);
                    priceWV.setCurrentItem(0);

                    priceWheel.toggle();
                }
                break;
            case R.id.rl_room_select:
                roomWheel.setWheelData(roomOptions, 5);
                roomWheel.toggle();
                break;
        }
    }

    private void uploadPhoto(File file) {
        // A missing file shows no dialog and sends no request. The request id routes the reply to
        // the upload branch of onResponse.
        if (file.exists()) {
            showDialog();
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            Call<KResponseResult<FileUpload>> call = ApiClient.getInstance().getKberApi().uploadFile(requestFile);
            new ApiRequest<KResponseResult<FileUpload>>(call, R.id.req_upload_portrait, this).execute();

        }
    }

    /**
     * Runs after a successful upload, once imageUrl holds the uploaded snapshot's URL.
     */
    private void submitRentRequest() {
        if (UserManager.getInstance().isInService()) {
            BrokerDetails brokerDetails = UserManager.getInstance().getMatchedBroker();
            if (brokerDetails != null) {
                // "调整" is used when the last saved search was a renting one, otherwise "新增". The
                // format also takes the house type, priceHigh (the room label) and priceLow (the
                // price label).
                String changeOrAdd = preferenceStore.getVersion() == FindPreferenceStoreHelper.FIND_TYPE_RENTING ? "调整" : "新增";
                String jointOrEntire = getRentType() == HOUSE_TYPE_JOINT ? "合租" : "整租";
                String text = String.format(getResources().getString(R.string.chat_tip_renting), changeOrAdd, jointOrEntire, priceHigh, priceLow);
                CommonMessageHelper.sendTextMessage(UserManager.getInstance().getUserInfo().getUserEMAccount(), brokerDetails.getBrokerEasemob(), text);
                // Sends the text and then the snapshot image to the broker, opens the chat and
                // closes this screen. With no matched broker nothing is sent, but the preference
                // is still saved below.
                CommonMessageHelper.sendImageMessage(UserManager.getInstance().getUserInfo().getUserEMAccount(), brokerDetails.getBrokerEasemob(),  photoPath);
                ChatFragmentActivity.startChat(this, brokerDetails.getBrokerEasemob());
                finish();
            }
        }
        else {
            Map<String, Object> params = new HashMap<>();
            TopLocation gpsLocation = LocationHelper.getCachedLocation(true);
            ServiceCity selectedCity = (ServiceCity) JsonUtils.fromJson(PrefsStore.getInstance().getString("select_city", ""), new TypeToken<ServiceCity>() {
            }.getType());

            // The selected city is used when there is no GPS fix or the fix is in another city;
            // otherwise the GPS fix is used. With neither, the coordinates are 0 and the city is
            // 112, the same fallback as initData.
            if (selectedCity != null && (gpsLocation == null || gpsLocation.getCityCode() != selectedCity.getCityId())) {
                params.put("userLongitude", selectedCity.getCityLongitude());
                params.put("userLatitude", selectedCity.getCityLatitude());
                params.put("cityId", selectedCity.getCityId());
            } else if (gpsLocation != null) {
                params.put("userLongitude", gpsLocation.getLongitude());
                params.put("userLatitude", gpsLocation.getLatitude());
                params.put("cityId", gpsLocation.getCityCode());
            } else {
                params.put("userLongitude", 0);
                params.put("userLatitude", 0);
                params.put("cityId", 112);
            }

            params.put("type", 3);
            params.put("points", cornerView.getmPoints());
            params.put("picLength", picLength);
            params.put("picWidth", picWidth);
            params.put("picUrl", imageUrl);
            params.put("tags", tagView.getTagString());
            params.put("room", roomCount);
            // This check comes after the other params are filled. Its return also skips saving the
            // preference, so a bad price leaves the stored choices untouched.
            if (priceMap.get(priceLow) == null || priceMap.get(priceLow).equals("")) {
                ToastUtils.show("选择的预算区间有误，请重新选择");
                return;
            }
            params.put("price", priceMap.get(priceLow));
            params.put("rentType", getRentType());

            Call<KResponseResult> call = ApiClient.getInstance().getKberApi().findByRenting(params);
            new ApiRequest<KResponseResult>(call, R.id.req_rental_find_broker, this).execute();
        }

        // Marks renting as the last search type, which decides the "调整" wording next time. The
        // choices are saved under cityId from initData, which can differ from the cityId sent in
        // the request.
        preferenceStore.setVersion(FindPreferenceStoreHelper.FIND_TYPE_RENTING);
        HashMap<Integer, FindPreferenceIntervalInfo> intervalInfoHashMap = preferenceStore.getIntervals();
        if (intervalInfoHashMap == null) {
            intervalInfoHashMap = new HashMap<Integer, FindPreferenceIntervalInfo>();
        }

        if (intervalInfoHashMap.get(cityId) == null) {
            intervalInfoHashMap.put(cityId, new FindPreferenceIntervalInfo());
        }

        intervalInfoHashMap.get(cityId).setRenting(
                new FindByRenting(imageUrl, picWidth, picLength, priceLow, tagView.getPositionString(), roomCount, priceHigh, getRentType()));

        preferenceStore.setIntervals(intervalInfoHashMap);
        FindPreferenceStoreHelper.savePreference(preferenceStore);
    }

    @Override
    public void onResponse(com.kakao.response.BaseResponse response) {
        dismissDialog();
        if (response.getStatus() == R.id.req_upload_portrait) {
            KResponseResult<FileUpload> result = (KResponseResult<FileUpload>) response.getData();

            if (result.getCode() == 0) {
                FileUpload fileUpload = result.getData();
                if (fileUpload != null) {
                    imageUrl = fileUpload.getImageUrl();
                    submitRentRequest();
                } else {
                    ToastUtils.show("上传图片失败");
                }
            }
        } else if (response.getStatus() == R.id.req_rental_find_broker) {//经纪人的数据也加载完成了
            dismissDialog();
            KResponseResult<BrokerDetails> result = (KResponseResult<BrokerDetails>) response.getData();

            if (result.getCode() == 0) {
                // A successful find hands over to the loading screen and closes this one.
                ActivityNavigator.getInstance().startActivity(this, FindLoadingActivity.class);
                finish();
            }
        }
    }

    @Override
    public void onReceive(BaseResponse response) {
        // Only responses with status 17 are handled here; they carry the interval config requested
        // in initData and also close the loading dialog shown for it.
        if (response.getStatus() == 17) {
            dismissDialog();
            IntervalConfigList configList = (IntervalConfigList) response.getData();
            if (configList == null) {
                ToastUtils.show("暂无租金预算数据！");
            } else {
                applyIntervalConfig(configList);
            }
        }
    }

    LoadingDialog loadingDialog;

    TextView lowPriceText;
    TextView highPriceText;
    private BrokerTagView tagView;

    private RelativeLayout bottomBar;

    private int cityId;

    @Override
    protected void onDestroy() {
        // Map resources are released before the bitmap of the drawing overlay is recycled and the
        // location updates are stopped.
        baiduMap.clear();
        mapView.onDestroy();

        if (cornerView.getmBitmap() != null) {
            cornerView.getmBitmap().recycle();
        }
        cornerView = null;
        if (locationManager != null) {
            locationManager.stop();
        }
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The MapView needs the activity's pause and resume forwarded to it.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    private void applyIntervalConfig(IntervalConfigList configList) {
        // When the config has no rent-price entries, priceOptions keeps its old contents (empty at
        // first), so price selection stays blocked. fillMap is given the existing priceMap, so
        // labels from an earlier config can remain in it.
        priceIntervals = IntervalConfigUtils.findValuesByType(configList, IntervalConfigType.RENT_PRICE.getValue());
        if (priceIntervals != null) {
            priceOptions = IntervalConfigUtils.formatAll(priceIntervals, IntervalConfigType.RENT_PRICE.getValue());
            priceMap = IntervalConfigUtils.fillMap(priceMap, priceOptions, priceIntervals);
        }
    }

    /**
     * Set true by the price wheel's confirm and reset by onComplete; submit refuses while it is
     * false.
     */
    boolean priceSelected = false;

    /**
     * Filled by initRoomOptions with labels "1室" to "5室" mapped to 1 to 5.
     */
    Map<String, Integer> roomCountMap = new HashMap<>();

    int   roomCount;

    /**
     * priceHigh holds the chosen room label and priceLow the chosen price label; the validation in
     * onClick and the chat text use them that way.
     */
    String priceHigh;
    String priceLow;
}
