/*
 * Searches points of interest by keyword within one city on a map page and returns the one the
 * user confirms. initData resolves the city from stored JSON, falling back to 杭州, creates the
 * PoiSearch and, if a non-empty search_name extra is present, fills the box and starts a search;
 * setListener registers the POI result, text and row listeners. The location manager started in
 * initView reports to onLocation, which picks the map centre and cityName, draws a marker and
 * stops locating. The confirm button returns selectedLocation under the CommunityLocation key with
 * RESULT_OK.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.adapter.CommunityLocationAdapter;
import com.kakao.topkber.location.LocationCallback;
import com.kakao.topkber.location.LocationManager;
import com.kakao.topkber.location.TopLocation;
import com.kakao.topkber.model.bean.CommunityLocation;
import com.kakao.topkber.model.bean.ServiceCity;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.util.JsonUtils;
import com.kakao.util.PrefsStore;
import com.kakao.util.ToastUtils;
import com.kakao.widget.ClearEditText;
import com.kakao.widget.IntervalButton;

import java.util.ArrayList;
import java.util.List;

public class SearchWithMapActivity extends BaseActivity implements LocationCallback {

    //header
    private HeadTitle headTitle;

    private ClearEditText searchEdit;
    RecyclerView resultRecycler;
    LinearLayout emptyView;
    TextView hintText;

    //city
    TextView cityText;
    /**
     * Null when nothing usable is stored; initData and onLocation both have branches for that
     * case.
     */
    private ServiceCity city;
    /**
     * City sent with every POI search; set in initData and possibly replaced in onLocation, so
     * searches after a location fix may use a different city name.
     */
    private String cityName = "";

    private IntervalButton confirmButton;
    private MapView mapView;
    private PoiSearch poiSearch;

    CommunityLocationAdapter poiAdapter;

    private LocationManager locationManager;
    private BaiduMap baiduMap;
    /**
     * Confirm returns this; while it is null a toast is shown instead.
     */
    CommunityLocation selectedLocation;
    /**
     * Handed to the adapter with each result set; initData sets it from the search_name extra.
     */
    String keyword;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search_with_map);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.head_title);
        searchEdit = (ClearEditText) findViewById(R.id.edit_search);
        resultRecycler = (RecyclerView) findViewById(R.id.community_list_rv);
        emptyView = (LinearLayout) findViewById(R.id.nopoi_layout);
        hintText = (TextView) findViewById(R.id.text_hint);
        cityText = (TextView) findViewById(R.id.text_city);
        confirmButton = (IntervalButton) findViewById(R.id.btn_confirm);
        mapView = (MapView) findViewById(R.id.map_view);

        resultRecycler.setLayoutManager(new LinearLayoutManager(this));


        //隐藏地图自带的控件
        mapView.getChildAt(1).setVisibility(View.INVISIBLE);
        mapView.getChildAt(2).setVisibility(View.INVISIBLE);
        mapView.getChildAt(3).setVisibility(View.INVISIBLE);

        /* 初始化定位模块 */
        locationManager = new LocationManager(this, this);
        // Locating starts as soon as views exist; onLocation stops it, and onDestroy stops it
        // again in case no fix arrived.
        locationManager.startWithAddress(true);

        baiduMap = mapView.getMap();

    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString("小区位置");
        // When this yields null, the fixed fallback name is used and onLocation has no stored
        // coordinates to fall back on.
        city = (ServiceCity) JsonUtils.fromJson(PrefsStore.getInstance().getString("select_city", ""),
                new SearchWithMapCityToken(this).getType());
        if (city == null) {
            cityName = "杭州";
        } else {
            cityName = city.getCityName();
        }
        poiSearch = PoiSearch.newInstance();

        if (getIntent().hasExtra("search_name")) {
            String searchText = getIntent().getStringExtra("search_name");
            if (!TextUtils.isEmpty(searchText)) {
                searchEdit.setText(searchText);
                // Puts the cursor at the end of the pre-filled text.
                searchEdit.setSelection(searchText.length());
                //隐藏“无搜索结果”文本
                emptyView.setVisibility(View.GONE);
                keyword = searchText;
                searchPoi(keyword);
            }
        }

        poiAdapter = new CommunityLocationAdapter(mContext, R.layout.layout_community_item);
        resultRecycler.setAdapter(poiAdapter);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        confirmButton.setOnClickListener(this);
        poiSearch.setOnGetPoiSearchResultListener(new SearchWithMapPoiListener(this));
        searchEdit.addTextChangedListener(new PoiSearchTextWatcher(this));
        poiAdapter.setItemClickListener(new SearchWithMapItemClickListener(this));
    }



    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_confirm) {
            // go back and return the result
            if (selectedLocation != null) {
                Intent intent = new Intent();
                // Same key as SearchActivity.COMMUNITY, which SearchActivity's onActivityResult
                // reads.
                intent.putExtra("CommunityLocation", selectedLocation);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtils.show("请选择地点");
            }
        }
    }

    void searchPoi(String name) {
        // The search is scoped to cityName, and its answer arrives asynchronously on the
        // registered listener rather than as a return value.
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(cityName)
                .keyword(name));
    }

    void showPoiResults(List<PoiInfo> results) {
        // A null list clears the adapter, while an empty list sets an empty data list along with
        // the keyword.
        if (results != null) {
            List<CommunityLocation> locations = new ArrayList<>();
            for (PoiInfo info : results) {
                if (info.location != null) {
                    CommunityLocation location = new CommunityLocation(info.name, info.address,
                            info.location.latitude, info.location.longitude);
                    locations.add(location);
                } else {
                    // POIs without coordinates still appear, with latitude and longitude 0;
                    // showMarker skips such points because it requires both above 0.
                    CommunityLocation location = new CommunityLocation(info.name, info.address, 0, 0);
                    locations.add(location);
                }
            }
            poiAdapter.setKeyword(keyword);
            poiAdapter.setData(locations);
        } else {
            poiAdapter.clear();
        }
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onResponse(BaseResponse rs) {

    }

    @Override
    public void onLocation(TopLocation location) {
        LatLng latLng = null;
        // Three cases: a valid fix whose city code differs from the stored city id centres on the
        // stored city; a valid fix with no stored city or the same code centres on the fix; no
        // valid fix uses the stored city, or leaves latLng null when there is none.
        if (location != null && location.isValid()) {
            // 定位的城市跟已选城市不同时，默认显示已选城市地图
            if (city != null && location.getCityCode() != city.getCityId()) {
                latLng = new LatLng(city.getCityLatitude(), city.getCityLongitude());
                cityName = city.getCityName();
            }
            // 定位的城市跟已选城市相同，或没设置已选城市时显示定位结果
            else {
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                cityName = location.getCity();
            }
        } else {
            if (city != null) {
                latLng = new LatLng(city.getCityLatitude(), city.getCityLongitude());
                cityName = city.getCityName();
            }
        }
        // Called even with a null latLng, in which case showMarker does nothing.
        showMarker(latLng);

        // stop locate service
        if (locationManager != null) locationManager.stop();

    }

    void showMarker(LatLng latLng) {
        if (latLng != null && baiduMap != null) {
            baiduMap.clear();
            // The map is cleared first, but only positive latitude and longitude get a marker, so
            // (0, 0) and any point south of the equator or west of Greenwich draws nothing.
            if (latLng.latitude > 0 && latLng.longitude > 0) {
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.geo_selected);
                MarkerOptions options = new MarkerOptions().position(latLng)
                        .icon(bitmap).draggable(true);
                baiduMap.addOverlay(options);

                //moveToCurrentLocation
                MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(15).build());
                baiduMap.setMapStatus(status);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled before mapView.onDestroy so showMarker, which checks for null, stops touching the
        // map.
        baiduMap = null;
        mapView.onDestroy();

        // 及时停止定位
        if (locationManager != null) locationManager.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView's pause and resume follow the activity's own.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
}
