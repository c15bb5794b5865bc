// Stand-in for the Baidu map SDK's PoiSearch (the real one asks Baidu's place search server):
// searches the small table of places below by keyword (in the name, kind or address) within a
// city or within a radius of a point, pages the matches and hands the result to the listener on
// the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    /** name, kind, address, city, latitude, longitude (bd09ll) */
    private static final Object[][] PLACES = {
            {"湖滨路口(公交站)", "公交站", "湖滨路与延安路交叉口", "杭州市", 30.2755, 120.1590},
            {"延安路北(公交站)", "公交站", "延安路北段", "杭州市", 30.2812, 120.1602},
            {"文三路口(公交站)", "公交站", "文三路东口", "杭州市", 30.2803, 120.1402},
            {"湖滨站(地铁)", "地铁站", "延安路湖滨段地下", "杭州市", 30.2730, 120.1625},
            {"凤起站(地铁)", "地铁站", "凤起路与延安路交叉口地下", "杭州市", 30.2850, 120.1640},
            {"湖滨小学", "学校", "湖滨路12号", "杭州市", 30.2702, 120.1585},
            {"延安中学", "学校", "延安路210号", "杭州市", 30.2868, 120.1571},
            {"湖滨社区医院", "医院", "湖滨路48号", "杭州市", 30.2721, 120.1531},
            {"城东医院", "医院", "城东路5号", "杭州市", 30.2801, 120.1793},
            {"湖滨银行(延安路支行)", "银行", "延安路88号", "杭州市", 30.2766, 120.1612},
            {"城东银行", "银行", "城东路21号", "杭州市", 30.2835, 120.1760},
            {"湖滨购物中心", "购物中心", "延安路120号", "杭州市", 30.2748, 120.1633},
            {"延安路商场", "购物中心", "延安路306号", "杭州市", 30.2893, 120.1598},
            {"湖滨花园", "小区", "湖滨路66号", "杭州市", 30.2712, 120.1568},
            {"西溪花园", "小区", "西溪路300号", "杭州市", 30.2689, 120.1259},
            {"城东小区", "小区", "城东路40号", "杭州市", 30.2852, 120.1821},
            {"延安公寓", "小区", "延安路402号", "杭州市", 30.2921, 120.1583},
            {"翠苑小区", "小区", "翠苑路9号", "杭州市", 30.2874, 120.1296},
            {"文三家园", "小区", "文三路150号", "杭州市", 30.2791, 120.1367},
            {"滨江花园", "小区", "江南大道800号", "杭州市", 30.2087, 120.2110},
            {"滨江医院", "医院", "江南大道620号", "杭州市", 30.2102, 120.2135},
            {"人民广场(公交站)", "公交站", "人民大道南侧", "上海市", 31.2336, 121.4810},
            {"浦江花园", "小区", "浦江路18号", "上海市", 31.2294, 121.4925},
    };
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * This always returns true, because no request is sent. The SDK returns whether its request
     * went out.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.city == null || option.keyword == null) {
            throw new IllegalArgumentException("option or city or keyword can not be null");
        }
        List<PoiInfo> matches = new ArrayList<>();
        for (Object[] place : PLACES) {
            if (cityName(option.city).equals(cityName((String) place[3])) && matches(place, option.keyword)) {
                matches.add(toPoiInfo(place));
            }
        }
        deliver(page(matches, option.pageNum, option.pageCapacity));
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null || option.keyword == null) {
            throw new IllegalArgumentException("option or location or keyword can not be null");
        }
        List<PoiInfo> matches = new ArrayList<>();
        for (Object[] place : PLACES) {
            if (matches(place, option.keyword)
                    && distance(option.location, (Double) place[4], (Double) place[5]) <= option.radius) {
                matches.add(toPoiInfo(place));
            }
        }
        deliver(page(matches, option.pageNum, option.pageCapacity));
        return true;
    }

    /** "杭州" and "杭州市" name the same city. */
    private static String cityName(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static boolean matches(Object[] place, String keyword) {
        return keyword.length() > 0 && (((String) place[0]).contains(keyword)
                || ((String) place[1]).contains(keyword) || ((String) place[2]).contains(keyword));
    }

    /** Metres between a point and a place, on a sphere of the earth's equatorial radius. */
    private static double distance(LatLng from, double latitude, double longitude) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6378137d * Math.asin(Math.sqrt(a));
    }

    private static PoiInfo toPoiInfo(Object[] place) {
        PoiInfo info = new PoiInfo();
        info.name = (String) place[0];
        info.address = (String) place[2];
        info.city = (String) place[3];
        info.location = new LatLng((Double) place[4], (Double) place[5]);
        return info;
    }

    /** The pageNum-th (0-based) run of capacity matches; null when the page is empty. */
    private static List<PoiInfo> page(List<PoiInfo> matches, int pageNum, int capacity) {
        int from = pageNum * capacity;
        if (from >= matches.size()) {
            return null;
        }
        return new ArrayList<>(matches.subList(from, Math.min(matches.size(), from + capacity)));
    }

    private void deliver(final List<PoiInfo> pois) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(pois));
                }
            }
        });
    }
}
