/*
 * Shows the home tab: a header banner pager, two header images that move with device tilt, and a
 * paged grid of entry buttons whose set depends on the current city. At start it requests the
 * service-city list and a one-shot location fix in parallel, and restores any city saved in
 * preferences, falling back to id 112. The location callback and the city-list response each call
 * selectNearestCity, so whichever finishes second either selects the service city matching the
 * located id or opens a city picker; a saved city skips this step. Choosing a city persists it,
 * rebuilds the entry pages and requests the interval config for that city. Entry taps and
 * returning activity results are routed to other screens by string resource id and request code.
 */
package com.kakao.topkber.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.adapter.recyclerview.OnItemClickListener;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.AppContextHolder;
import com.kakao.util.JsonUtils;
import com.kakao.util.PrefsStore;
import com.kakao.bean.KResponseResult;
import com.kakao.common.scan.CaptureActivity;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.CashbackBuildListActivity;
import com.kakao.topkber.activity.DecorationListActivity;
import com.kakao.topkber.activity.FinanceListActivity;
import com.kakao.topkber.activity.FindBrokerSellActivity;
import com.kakao.topkber.activity.FindBrokerSpecialBuyActivity;
import com.kakao.topkber.activity.FindBrokerSpecialRentingActivity;
import com.kakao.topkber.activity.FindBrokerTourismEstateActivity;
import com.kakao.topkber.activity.FindBrokerWithHouseActivity;
import com.kakao.topkber.activity.QRCodeActivity;
import com.kakao.topkber.activity.WebViewActivity;
import com.kakao.topkber.adapter.CommonPagerAdapter;
import com.kakao.topkber.adapter.HomeBannerAdapter;
import com.kakao.topkber.adapter.HomeEntranceTagAdapter;
import com.kakao.topkber.constant.RequestCodes;
import com.kakao.topkber.location.CityNames;
import com.kakao.topkber.location.LocationCallback;
import com.kakao.topkber.location.LocationManager;
import com.kakao.topkber.location.TopLocation;
import com.kakao.topkber.model.bean.HomeEntrance;
import com.kakao.topkber.model.bean.InfoList;
import com.kakao.topkber.model.bean.InitializeHome;
import com.kakao.topkber.model.bean.ServiceCity;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.IntervalConfigManager;
import com.kakao.topkber.view.DividerItemDecoration;
import com.kakao.topkber.view.dialog.CityPickerDialog;
import com.kakao.topkber.view.pageindicator.PageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class HomeFragment extends BFragment implements SensorEventListener, OnItemClickListener, LocationCallback {

    // views
    private TextView cityLabel;
    private TextView titleLabel;
    private TextView cashbackButton;
    private TextView subtitleLabel;
    private ViewPager bannerPager;
    private ImageView rightHeaderImage;
    private ImageView leftHeaderImage;
    private RecyclerView entranceRecycler;
    ViewPager entryPager;
    private PageIndicator pageIndicator;

    private LocationManager locationManager;

    private boolean resumed;

    /**
     * Measured size of the entry pager. While either value is 0, applyCity skips building pages;
     * once set, each page cell is a third of the width and half of the height.
     */
    int pagerWidth;
    int pagerHeight;
    private Integer locatedCityId; // null until the location answers
    /**
     * Last chosen city, restored from preferences in initData or set by changeCity; while it is
     * null, selectNearestCity may pick a city automatically.
     */
    private ServiceCity selectedCity;
    /**
     * Set only in initData, to the saved city id or the default 112, and used for the first
     * interval config request; later city changes go through selectedCity instead.
     */
    private int currentCityId;
    private SensorManager sensorManager;
    private Sensor sensor;

    /**
     * Pixels of header scroll per sensor unit, computed on the first sensor event from the header
     * image size; 0 means not computed yet.
     */
    private float scaleX;
    private float scaleY;

    /**
     * Entry buttons for the current city, rebuilt by applyCity and sliced into pages of six by
     * buildEntrancePages.
     */
    private List<HomeEntrance> entrances = new ArrayList<>();
    /**
     * Replaced by the list from the service-city response; it stays empty until then, which keeps
     * selectNearestCity from acting.
     */
    ArrayList<ServiceCity> serviceCities = new ArrayList<>();

    @Override
    public int loadView() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        cityLabel = (TextView) view.findViewById(R.id.id_home_city);
        titleLabel = (TextView) view.findViewById(R.id.id_home_header_title);
        cashbackButton = (TextView) view.findViewById(R.id.id_cashback);
        subtitleLabel = (TextView) view.findViewById(R.id.id_home_header_subtitle);
        bannerPager = (ViewPager) view.findViewById(R.id.id_home_header_pager);
        leftHeaderImage = (ImageView) view.findViewById(R.id.id_home_header_left);
        rightHeaderImage = (ImageView) view.findViewById(R.id.id_home_header_right);

        entranceRecycler = (RecyclerView) view.findViewById(R.id.id_home_entrance);
        entryPager = (ViewPager) view.findViewById(R.id.id_home_entry_pager);
        pageIndicator = (PageIndicator) view.findViewById(R.id.id_home_page_indicator);

        cityLabel.setOnClickListener(new HomeChangeCityClickListener(this));
        // The entry pager's size, needed for the page cells, is not known until after a layout
        // pass, so its layout is watched here.
        entryPager.getViewTreeObserver().addOnGlobalLayoutListener(new HomeLayoutChangeListener(this));
    }

    /**
     * 摇一摇图片跟随摇摆
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        //首次计算缩放比例
        if (scaleX == 0 || scaleY == 0) {
            // Integer division of the image size by 270: a 540 px high image gives scaleY 2, and
            // an image under 270 px gives 0, so the factors are recomputed on every event while
            // either is still zero.
            scaleY = leftHeaderImage.getHeight() / 270;
            scaleX = leftHeaderImage.getWidth() / 270;
        }
        // The float product is truncated toward zero: scaleX 2 and values[0] 4.6 give rotationX 9.
        int rotationX = (int) (scaleX * event.values[0]);
        int rotationY = (int) (scaleY * event.values[1]);
        leftHeaderImage.scrollTo(rotationX, rotationY);
        // The right image scrolls by the negated x offset, so the two images move in opposite
        // horizontal directions while sharing the vertical offset.
        rightHeaderImage.scrollTo(-rotationX, rotationY);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void setListener() {
        cashbackButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Started first so the city list can load while the location fix runs; both replies meet
        // in selectNearestCity.
        requestServiceCities();

        //重力传感器
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // The listener is registered in onResume and removed in onPause, and both of those rely on
        // these two fields being set here.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);

        //定位
        locationManager = new LocationManager(getActivity(), this);
        // This fragment is the LocationCallback, so the fix arrives in onLocation, which stops the
        // manager after one answer.
        locationManager.startWithAddress(true);
        String value = PrefsStore.getInstance().getString("select_city", "");
        Type type = new HomeCityTypeToken(this).getType();
        // changeCity stores the city as JSON under the same key; it is parsed back here with the
        // type from HomeCityTypeToken.
        selectedCity = (ServiceCity) JsonUtils.fromJson(value, type);
        // With no saved city, the entries for the default id 112 are shown but selectedCity stays
        // null, leaving the automatic choice to selectNearestCity. With a saved city, the
        // automatic choice is skipped.
        if (selectedCity == null) {
            // 默认城市
            currentCityId = 112;
            applyCity(112);
        } else {
            currentCityId = selectedCity.getCityId();
            applyCity(selectedCity.getCityId());
        }
        // 请求间隔配置
        IntervalConfigManager.getInstance().requestIntervalConfig(currentCityId);
    }

    //注册传感器
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so no gravity events arrive while the fragment is
        // paused.
        sensorManager.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_UI);
    }

    //取消传感器
    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this, sensor);
    }

    /**
     * Shows the city name and rebuilds the entry list: three fixed entries, a middle block chosen
     * by city id, and two fixed trailing entries. Every branch yields eight or nine entries.
     */
    private void applyCity(int cityId) {

        cityLabel.setText(CityNames.getCityName(cityId));

        // 批量添加home entrance
        entrances.clear();
        entrances.add(new HomeEntrance(R.string.find_house, R.drawable.home_entrance_buy_house));
        entrances.add(new HomeEntrance(R.string.find_broker_renting_house, R.drawable.home_entrance_renting_house));
        entrances.add(new HomeEntrance(R.string.find_broker_sell_house, R.drawable.home_entrance_sell_house));

        // 按城市添加入口
        if (cityId == 234) {
            entrances.add(new HomeEntrance(R.string.find_finance, R.drawable.home_entrance_finance));
            entrances.add(new HomeEntrance(R.string.find_find_with_house, R.drawable.home_entrance_curse_building));
            entrances.add(new HomeEntrance(R.string.title_activity_scan_code, R.drawable.help_bggj));
        } else if (cityId == 235) {
            entrances.add(new HomeEntrance(R.string.mortgage_query, R.drawable.home_entrance_mortgage));
            entrances.add(new HomeEntrance(R.string.find_finance, R.drawable.home_entrance_finance));
            entrances.add(new HomeEntrance(R.string.title_activity_scan_code, R.drawable.help_bggj));
            entrances.add(new HomeEntrance(R.string.find_find_with_house, R.drawable.home_entrance_curse_building));
        } else if (cityId == 115) {
            entrances.add(new HomeEntrance(R.string.find_finance, R.drawable.home_entrance_finance));
            entrances.add(new HomeEntrance(R.string.find_find_with_house, R.drawable.home_entrance_curse_building));
            entrances.add(new HomeEntrance(R.string.title_activity_scan_code, R.drawable.help_bggj));
        } else if (cityId == 112) {
            entrances.add(new HomeEntrance(R.string.title_home_entrance_decoration, R.drawable.home_entrance_decoration));
            entrances.add(new HomeEntrance(R.string.find_finance, R.drawable.home_entrance_finance));
            entrances.add(new HomeEntrance(R.string.title_activity_scan_code, R.drawable.help_bggj));
            entrances.add(new HomeEntrance(R.string.find_find_with_house, R.drawable.home_entrance_curse_building));
        } else {// 其他城市
            entrances.add(new HomeEntrance(R.string.find_finance, R.drawable.home_entrance_finance));
            entrances.add(new HomeEntrance(R.string.title_activity_scan_code, R.drawable.help_bggj));
            entrances.add(new HomeEntrance(R.string.find_find_with_house, R.drawable.home_entrance_curse_building));
        }

        // These two always end the list, so they fall on the second page: with nine entries they
        // take indices 7 and 8, the second and third cells of page two.
        entrances.add(new HomeEntrance(R.string.find_broker_tourism_estate, R.drawable.home_entrance_tourism));
        entrances.add(new HomeEntrance(R.string.find_broker_place_estate, R.drawable.home_entrance_sanya));

        // Until the entry pager has a size, the pages are not built here, because cell sizes would
        // come out as 0.
        if (pagerWidth > 0 && pagerHeight > 0) {
            buildEntrancePages();
        }
    }

    /**
     * Rebuilds every page from scratch and sets a new adapter, so calling it again after a city
     * change replaces the old pages.
     */
    final void buildEntrancePages() {
        List<View> views = new ArrayList<>();
        if (entrances != null) {
            // 菜单整理成多页数据
            int pageCount = (entrances.size() + 5) / 6;
            for (int i = 0; i < pageCount; i++) {
                RecyclerView rv = new RecyclerView(context);
                // Three columns, with cells a third of the pager wide and half of it high, make a
                // 3 by 2 grid that matches the six entries per page.
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
                rv.setLayoutManager(manager);

                rv.addItemDecoration(new DividerItemDecoration(AppContextHolder.getContext().getResources().getDrawable(R.drawable.divider_recycler_orange_small)));

                rv.setOnTouchListener(new HomeTouchListener(this));
                int fromIndex = i * 6;
                int toIndex = fromIndex + 6;
                // The last page is clamped to the list end: with 9 entries, page 1 takes indices 6
                // to 9, which is three entries.
                toIndex = toIndex > entrances.size() ? entrances.size() : toIndex;
                // The slice is copied into its own list, so the page adapter does not depend on
                // entrances, which applyCity clears and refills.
                ArrayList<HomeEntrance> subEntrances = new ArrayList<>(entrances.subList(fromIndex, toIndex));
                HomeEntranceTagAdapter tagAdapter = new HomeEntranceTagAdapter(context, R.layout.item_home_entrance, subEntrances, pagerWidth / 3, pagerHeight / 2);
                // Item taps on every page go to onItemClick, which dispatches on the entry's
                // string resource.
                tagAdapter.setItemClickListener(this);
                rv.setAdapter(tagAdapter);
                views.add(rv);
            }
            CommonPagerAdapter adapter = new CommonPagerAdapter(views);
            entryPager.setAdapter(adapter);

            // The indicator is shown only when there is more than one page to swipe between.
            if (pageCount > 1) {
                pageIndicator.setVisibility(View.VISIBLE);
                pageIndicator.setViewPager(entryPager);
            } else {
                pageIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceive(BaseResponse msg) {
        //接收外界消息
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onStop() {
        resumed = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // locationManager is created in initData, so it is null if that never ran; stopping it
        // here also covers a fix that never answered.
        if (locationManager != null) {
            locationManager.stop();
        }
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is passed to VdsAgent first; only the cashback button is handled, and other
        // views fall through.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.id_cashback) {
            Intent intent = new Intent(getActivity(), CashbackBuildListActivity.class);
            ActivityNavigator.getInstance().startActivity(getActivity(), intent);
        }
    }

    @Override
    public void onLocation(TopLocation tl) {
        // A valid fix supplies the located city code and loads the banners around its coordinates.
        // A missing or invalid fix falls back to id 112, so locatedCityId is set on both paths.
        if (tl != null && tl.isValid()) {
            locatedCityId = tl.getCityCode();
            requestBanners(tl.getLongitude(), tl.getLatitude());
        } else {
            locatedCityId = 112;
        }
        // Called before stopping, so the city decision uses this fix; stopping makes the location
        // request one-shot.
        selectNearestCity();
        if (locationManager != null) {
            locationManager.stop();
        }
    }

    private void selectNearestCity() {
        // Runs only while no city has been chosen and the service cities are loaded. It is called
        // from both the location callback and the city response, so whichever comes second sees
        // both values and decides.
        if (selectedCity == null && locatedCityId != null && serviceCities != null && serviceCities.size() > 0) {
            // locatedCityId is unboxed for the int comparison, and the first city with a matching
            // id wins.
            for (ServiceCity c : serviceCities) {
                if (c.getCityId() == locatedCityId) {
                    changeCity(c);
                    return;
                }
            }
            // Reached when no service city has the located id, including when the fallback 112 is
            // not in the list.
            showCityPicker();
        }
    }

    private void showCityPicker() {
        CityPickerDialog pickerDialog = new CityPickerDialog(getActivity(), serviceCities, new HomeCityDialogListener(this));
        // Neither the back key nor an outside tap can dismiss it, so the dialog closes only
        // through its own controls.
        pickerDialog.setCancelable(false);
        pickerDialog.setCanceledOnTouchOutside(false);
        pickerDialog.show();
    }

    /**
     * Stores the choice in two preference entries: the id under select_city_id_new, and the full
     * object as JSON under select_city, which initData reads back on the next start.
     */
    void changeCity(ServiceCity c) {
        selectedCity = c;

        PrefsStore.getInstance().putInt("select_city_id_new", c.getCityId());
        PrefsStore.getInstance().putString("select_city", JsonUtils.toJson(selectedCity));

        // Rebuilds the entry pages for the new city before asking for its interval config.
        applyCity(selectedCity.getCityId());

        // 请求间隔配置
        IntervalConfigManager.getInstance().requestIntervalConfig(selectedCity.getCityId());
    }


    /**
     * The carousel of the header around the located point (5000 m, the app's nearby radius).
     */
    private void requestBanners(double longitude, double latitude) {
        Call call = ApiClient.getInstance().getKberApi().getInitializeHome(longitude, latitude, 5000);
        // The reply comes back to onResponse with status R.id.get_initialize_home.
        new ApiRequest<>(call, R.id.get_initialize_home, this, false).execute();
    }

    private void requestServiceCities() {
        // The reply comes back to onResponse with status R.id.request_all_service_city.
        Call call = ApiClient.getInstance().getNewKberApi().getAllServiceCity(ApiRequest.addCommonParams(null));
        ApiRequest request = new ApiRequest<>(call, R.id.request_all_service_city, this, false);
        request.execute();
    }

    @Override
    public void onResponse(BaseResponse resp) {
    // The two handlers are independent checks on the status id, and each ignores a reply unless
    // its code is 0.
    if (resp.getStatus() == R.id.get_initialize_home) {
        KResponseResult<InitializeHome> result = (KResponseResult<InitializeHome>) resp.getData();
        if (result != null && result.getCode() == 0 && result.getData() != null) {
            // A new adapter is built for each reply and filled directly through its fields with
            // the image list from the response.
            HomeBannerAdapter banners = new HomeBannerAdapter();
            banners.context = getActivity();
            banners.imageUrls = result.getData().getList();
            bannerPager.setAdapter(banners);
        }
    }
    //查询服务城市的回调
    if (resp.getStatus() == R.id.request_all_service_city) {
        KResponseResult<InfoList<ServiceCity>> result = (KResponseResult<InfoList<ServiceCity>>) resp.getData();
        if (result != null && result.getCode() == 0) {
            InfoList<ServiceCity> data = result.getData();
            if (data != null) {
                serviceCities.clear();
                // The response list replaces the field, then selectNearestCity runs; if the
                // location has not answered yet, it does nothing and onLocation decides later.
                serviceCities = (ArrayList<ServiceCity>) data.getList();
                selectNearestCity(); //定位选择城市
           }
        }
    }
    }

    /**
     * 选择城市及扫码返回监听
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A city chosen on another screen goes through changeCity, which also persists it; a
        // missing extra or a null city is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCodes.REQUEST_CHANGE_CITY) {
            if (data != null && data.hasExtra("city")) {
                Bundle extras = data.getExtras();
                ServiceCity c = (ServiceCity) extras.getSerializable("city");
                if (c != null) {
                    changeCity(c);
                }
            }
        } else if (requestCode == RequestCodes.REQUEST_CODE_QRCODE && resultCode == Activity.RESULT_OK) {
            // A scanned code is passed on to QRCodeActivity as code_str; results that are not
            // RESULT_OK are dropped.
            if (data != null && data.hasExtra("QRCode")) {
                Intent resultIntent = new Intent(getActivity(), QRCodeActivity.class);
                resultIntent.putExtra("code_str", data.getStringExtra("QRCode"));
                ActivityNavigator.getInstance().startActivity(getActivity(), resultIntent);
            }
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object data, int position) {
        //点击进入相关页面
        HomeEntrance entrance = (HomeEntrance) data;
        Intent intent;
        // The entry's string resource id selects the destination, so every entry added in
        // applyCity needs a case here; unknown ids reach default and do nothing.
        switch (entrance.getStrRes()) {
            case R.string.find_house: {// 找房子
                ActivityNavigator.getInstance().startActivity(getActivity(), FindBrokerSpecialBuyActivity.class);
                break;
            }
            case R.string.find_broker_sell_house: {// 我要卖房
                ActivityNavigator.getInstance().startActivity(getActivity(), FindBrokerSellActivity.class);
                break;
            }
            case R.string.find_broker_renting_house: {// 我要租房
                ActivityNavigator.getInstance().startActivity(getActivity(), FindBrokerSpecialRentingActivity.class);
                break;
            }
            case R.string.title_home_entrance_decoration: {// 指定装修
                ActivityNavigator.getInstance().startActivity(getActivity(), DecorationListActivity.class);
                break;
            }
            case R.string.find_finance: {// 金融专属
                ActivityNavigator.getInstance().startActivity(getActivity(), FinanceListActivity.class);
                break;
            }
            case R.string.find_broker_tourism_estate: {
                // The tourism and place entries open the same activity with different type
                // constants and page addresses.
                FindBrokerTourismEstateActivity.launch(getActivity(), FindBrokerTourismEstateActivity.BGY, "http://static.house.example/h5/resort/resort_index.html");
                break;
            }
            case R.string.find_broker_place_estate: {// 西双版纳
                FindBrokerTourismEstateActivity.launch(getActivity(), FindBrokerTourismEstateActivity.XSBN, "http://static.house.example/h5/xishuangbanna/xishuangbanna_index.html");
                break;
            }
            case R.string.mortgage_query: {// 房贷查询
                // The mortgage entry opens a web page with the IMMOVABLE_VALUE type.
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "http://static.house.example/h5/budongchan/index.html");
                intent.putExtra("type", WebViewActivity.IMMOVABLE_VALUE);
                ActivityNavigator.getInstance().startActivity(getActivity(), intent);
                break;
            }
            case R.string.find_find_with_house: {
                ActivityNavigator.getInstance().startActivity(getActivity(), FindBrokerWithHouseActivity.class);
                break;
            }
            case R.string.title_activity_scan_code: {// 扫一扫
                // Started for a result, so the scanned code returns to onActivityResult under
                // REQUEST_CODE_QRCODE; the override sets the scanner's enter and exit animations.
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), RequestCodes.REQUEST_CODE_QRCODE);
                getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                break;
            }
            default:
                break;
        }
    }
}
