/*
 * Shows a Baidu map at a location passed in the intent and marks nearby places of a chosen
 * category within a 5000 radius. initView reads lat and lng, sets zoom 15 and creates a PoiSearch.
 * initData places the location marker and starts the bus search. Each radio choice calls
 * selectCategory, which picks the icon and keyword for searchNearby. Results come back to
 * onGetPoiResult, which redraws the location marker and adds one category marker per result. The
 * MapView is forwarded the activity's pause, resume and destroy calls.
 */
package com.kakao.topkber.activity;

import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.view.HeadTitle;

public class NearbyMapActivity extends BaseActivity implements OnGetPoiSearchResultListener{

    private MapView mapView;
    private BaiduMap baiduMap;
    private PoiSearch poiSearch;
    /**
     * Both fields default to 0 when the intent lacks lat or lng. initData treats a latitude of 0
     * or less as no location.
     */
    private double latitude = 0;
    private double longitude = 0;
    private Marker marker;
    /**
     * One icon is shared by every location marker and recycled in onDestroy.
     */
    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(
            R.drawable.icon_location);
    /**
     * Holds the icon for the current category. onGetPoiResult reads it when results arrive.
     */
    private BitmapDescriptor categoryIcon;

    private RadioGroup categoryGroup;
    HeadTitle headTitle;



    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_nearby_map);
    }

    @Override
    protected void initView() {
        latitude = getIntent().getDoubleExtra("lat", 0);
        longitude = getIntent().getDoubleExtra("lng", 0);

        headTitle = (HeadTitle) findViewById(R.id.headTitle);
        headTitle.setTitleTvString(getString(R.string.title_nearby_map));
        categoryGroup = (RadioGroup) findViewById(R.id.categoryGroup);
        mapView = (MapView) findViewById(R.id.frameLayout);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // check runs before the listener is attached, so it does not trigger
        // NearbyMapCheckedListener. The first search is started explicitly in initData.
        categoryGroup.check(R.id.rb_bus);
        categoryGroup.setOnCheckedChangeListener(new NearbyMapCheckedListener(this));
        poiSearch = PoiSearch.newInstance();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().zoom(15f).build()));

    }

    @Override
    protected void initData() {
        // Without a positive latitude no marker is drawn here, but the bus search still runs at
        // (0, longitude).
        if (latitude > 0){
            LatLng ll = new LatLng(latitude, longitude);
            showLocationMarker(ll);
        }
        // Registered before the first search is sent, so that search's results reach
        // onGetPoiResult.
        poiSearch.setOnGetPoiSearchResultListener(this);
        selectCategory(R.id.rb_bus);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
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
    public void onReceive(BaseResponse response) {

    }

    /**
     * cId is a radio button id. An id outside the six categories changes neither the icon nor the
     * search.
     */
    public void selectCategory(int cId){
        if (R.id.rb_bus == cId){
            categoryIcon = BitmapDescriptorFactory.fromResource(
                    R.drawable.icon_map_bus);
            searchNearby(0, "公交");
        }else if(R.id.rb_subway == cId){
            categoryIcon = BitmapDescriptorFactory.fromResource(
                    R.drawable.icon_map_subway);
            searchNearby(0, "地铁");
        }else if(R.id.rb_school == cId){
            categoryIcon = BitmapDescriptorFactory.fromResource(
                    R.drawable.icon_map_school);
            searchNearby(0, "学校");
        }else if(R.id.rb_hospital == cId){
            searchNearby(0, "医院");
            categoryIcon =BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_map_hospital);
        }else if(R.id.rb_bank == cId){
            searchNearby(0, "银行");
            categoryIcon =BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_map_bank);
        }else if(R.id.rb_mall == cId){
            searchNearby(0, "购物");
            categoryIcon =BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_map_shopping);
        }
    }

    /**
     * Always searches a radius of 5000 around the intent's coordinates. selectCategory always asks
     * for page 0.
     */
    private void searchNearby(int pageNo, String key){
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.location(new LatLng(latitude, longitude));
        option.keyword(key);
        option.radius(5000);
        option.pageNum(pageNo);
        poiSearch.searchNearby(option);
    }

    public void showLocationMarker(LatLng ll){
        // Does nothing once onDestroy has nulled baiduMap, or for a null point. Any existing
        // marker is removed first, so only one location marker is kept.
        if (baiduMap != null && ll != null){
            if (marker != null){
                marker.remove();
            }
            MarkerOptions overlayOptions = new MarkerOptions().
                    position(ll).icon(markerIcon).draggable(true);
            //添加Marker覆盖物
            marker = (Marker)baiduMap.addOverlay(overlayOptions);
            //以动画移动到指定位置上
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll);
            // Only the center moves; the zoom set in initView stays.
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling baiduMap before mapView.onDestroy makes any later showLocationMarker or
        // onGetPoiResult call skip drawing.
        baiduMap = null;
        markerIcon.recycle();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A result with no POI list leaves the current markers on the map.
        if (poiResult.getAllPoi() == null ) return;
        if (baiduMap != null){
            // clear removes every overlay, including the location marker, so that marker is
            // re-added before the category markers. Each new category therefore replaces the
            // previous category's markers.
            baiduMap.clear();
            LatLng ll = new LatLng(latitude, longitude);
            showLocationMarker(ll);
            for (int i=0; i<poiResult.getAllPoi().size(); i++){
                //定义Maker坐标点
                LatLng point = poiResult.getAllPoi().get(i).location;
                //构建MarkerOption，用于在地图上添加Marker
                MarkerOptions options = new MarkerOptions()
                        .position(point)
                        .icon(categoryIcon)
                        .zIndex(5)
                        .draggable(true);
                //在地图上添加Marker，并显示
                baiduMap.addOverlay(options);
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onResponse(BaseResponse response) {

    }
}
