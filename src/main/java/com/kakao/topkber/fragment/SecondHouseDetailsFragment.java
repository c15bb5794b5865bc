/*
 * Shows one second-hand listing passed in as a serialized SecondBuildingDetail; initData reads it
 * back from the arguments and binds it into text views, an image pager with a position counter, a
 * tag list and a map marker. The embedded Baidu map is a static preview with gestures turned off,
 * and tapping the location entry opens NearbyMapActivity with the stored coordinates. No requests
 * are made, so onReceive and onResponse stay empty, and the fragment passes pause, resume and
 * destroy on to the MapView.
 */
package com.kakao.topkber.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.widget.NoScrollListView;
import com.kakao.common.widget.tagview.TagListView;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.NearbyMapActivity;
import com.kakao.topkber.adapter.ImgViewPagerAdapter;
import com.kakao.topkber.model.bean.SecondBuildingDetail;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.DateUtils;
import com.kakao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SecondHouseDetailsFragment extends BFragment {

    private ScrollView scrollView;
    private ViewPager imagePager;
    /**
     * Shows the image position as position/total and is set to 1/total when images exist.
     */
    TextView imageCounter;
    private TextView titleView;
    private TextView priceView;
    private TagListView tagListView;
    private TextView floorView;
    private TextView typeView;
    private TextView areaView;
    private TextView ageView;
    private TextView descriptionView;
    private TextView addressView;
    private TextView mapEntryView;
    private LinearLayout mapLayout;
    private NoScrollListView extraListView;
    private MapView mapView;
    private BaiduMap baiduMap;
    private TextView ownerNameView;
    private TextView ownerPhoneView;

    ImgViewPagerAdapter imageAdapter;
    /**
     * Set in bindDetail and read both by showLocation and by the map-entry click; while it is null
     * the click does nothing.
     */
    private LatLng location;
    private SecondBuildingDetail buildingDetail;
    private List<String> tags = new ArrayList<>();

    /**
     * The detail is stored under building_detail, the key initData reads back.
     */
    public static SecondHouseDetailsFragment newInstance(SecondBuildingDetail building) {
        SecondHouseDetailsFragment fragment = new SecondHouseDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("building_detail", building);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int loadView() {
        return R.layout.fragment_house_second;
    }

    @Override
    public void initView(View rootView) {
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        imagePager = (ViewPager) rootView.findViewById(R.id.house_img);
        imageCounter = (TextView) rootView.findViewById(R.id.txt_img_index);
        titleView = (TextView) rootView.findViewById(R.id.house_name);
        priceView = (TextView) rootView.findViewById(R.id.money);
        tagListView = (TagListView) rootView.findViewById(R.id.tags_list);
        floorView = (TextView) rootView.findViewById(R.id.txt_floor);
        typeView = (TextView) rootView.findViewById(R.id.housing_type);
        areaView = (TextView) rootView.findViewById(R.id.tv_area);
        ageView = (TextView) rootView.findViewById(R.id.housing_age);
        descriptionView = (TextView) rootView.findViewById(R.id.housing_desc);
        addressView = (TextView) rootView.findViewById(R.id.housing_address_desc);
        mapEntryView = (TextView) rootView.findViewById(R.id.house_loc);
        mapLayout = (LinearLayout) rootView.findViewById(R.id.summary_map_layout);
        extraListView = (NoScrollListView) rootView.findViewById(R.id.extra_list);
        ownerNameView = (TextView) rootView.findViewById(R.id.house_owner);
        ownerPhoneView = (TextView) rootView.findViewById(R.id.owner_phone);
        mapView = (MapView) rootView.findViewById(R.id.mi_mapView);
        mapView.getChildAt(1).setVisibility(View.INVISIBLE);// you should set this by index number based on SDK
        mapView.getChildAt(2).setVisibility(View.INVISIBLE);
        mapView.getChildAt(3).setVisibility(View.INVISIBLE);
        baiduMap = mapView.getMap();
        // With every gesture off the map can only be looked at; the full, interactive map is
        // reached through the house_loc entry instead.
        baiduMap.getUiSettings().setAllGesturesEnabled(false);

    }

    @Override
    public void setListener() {
        mapEntryView.setOnClickListener(this);
        // The listener gets this fragment so it can act on page changes of the image pager.
        imagePager.addOnPageChangeListener(new SecondHouseDetailPageListener(SecondHouseDetailsFragment.this));
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // With no arguments or no stored detail, nothing is bound and the scroll view is never
        // made visible here.
        if (bundle != null) {
            buildingDetail = (SecondBuildingDetail) bundle.getSerializable("building_detail");
            if (buildingDetail != null) {
                bindDetail();
            }
        }
    }

    @Override
    public void onReceive(BaseResponse response) {

    }

    private void bindDetail() {
        scrollView.setVisibility(View.VISIBLE);
        // The counter appears only when there are images; with four images it starts as 1/4.
        if (buildingDetail.getHouseImages() != null && buildingDetail.getHouseImages().size() > 0) {
            imageAdapter = new ImgViewPagerAdapter(context, buildingDetail.getHouseImages());
            imagePager.setAdapter(imageAdapter);
            imageCounter.setVisibility(View.VISIBLE);
            imageCounter.setText("1/" + imageAdapter.getCount());
        } else {
            imageCounter.setVisibility(View.GONE);
        }
        titleView.setText(buildingDetail.getHouseSTCWY());
        priceView.setText("￥" + StringUtils.nullToEmpty(buildingDetail.getHousePrice()));
        floorView.setText(String.valueOf(buildingDetail.getHouseFloor()));
        addressView.setText("地址： " + StringUtils.nullToEmpty(buildingDetail.getHouseAddress()));
        // The area is shown as the raw value followed by the square-metre sign.
        areaView.setText(buildingDetail.getHouseArea() + "㎡");
        typeView.setText(buildingDetail.getHouseType());
        // The age is the current year minus getHouseAge followed by 年, so a value eight below the
        // current year shows 8年.
        ageView.setText(String.valueOf(DateUtils.getCurrentYear() - buildingDetail.getHouseAge()) + "年");
        descriptionView.setText(buildingDetail.getHouseDescrible());
        if (buildingDetail.getTags() != null && buildingDetail.getTags().size() > 0) {
            tagListView.setVisibility(View.VISIBLE);
            // Each tag is added with its list position, in the order the detail gives them.
            for (int i = 0; i < buildingDetail.getTags().size(); i++) {
                tagListView.addTag(i, buildingDetail.getTags().get(i));
            }
        } else {
            tagListView.setVisibility(View.GONE);
        }
        // LatLng takes latitude first; the parsed point is both drawn on the preview and kept for
        // the map-entry click.
        location = new LatLng(Double.valueOf(buildingDetail.getLatitude()), Double.valueOf(buildingDetail.getLongitude()));
        showLocation(location);
        mapEntryView.setOnClickListener(this);
        ownerNameView.setText(StringUtils.nullToEmpty(buildingDetail.getOwnerName()));
        ownerPhoneView.setText(StringUtils.nullToEmpty(buildingDetail.getOwnerPhone()));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            case R.id.house_loc:
                // enter map view activity
                if (location != null) {
                    intent = new Intent(getActivity(), NearbyMapActivity.class);
                    intent.putExtra("lat", location.latitude);
                    intent.putExtra("lng", location.longitude);
                    // The receiving activity reads the coordinates from the lat and lng extras.
                    ActivityNavigator.getInstance().startActivity(getActivity(), intent);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Centres the preview on the point and drops an apartment marker there; it does nothing once
     * onDestroy has cleared baiduMap or when the point is null.
     */
    public void showLocation(LatLng location) {
        if (baiduMap != null && location != null) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_apartment);
            MarkerOptions option = new MarkerOptions().position(location).icon(bitmap);
            MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus
                    (new MapStatus.Builder().target(location).build());
            baiduMap.setMapStatus(status);
            baiduMap.addOverlay(option);
        }
    }

    @Override
    public void onResponse(BaseResponse response) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The MapView is paused together with the fragment so the map stops with the screen.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the MapView together with the fragment so the preview is drawn again after a
        // pause.
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // baiduMap is cleared before the view is destroyed so that a later showLocation call skips
        // the map instead of using it after destruction.
        baiduMap = null;
        mapView.onDestroy();
    }
}
