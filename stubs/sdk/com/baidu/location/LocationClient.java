// Stand-in for the Baidu location SDK's LocationClient (the real one asks the device and Baidu's
// location server): reports a fix read from Java system properties to its listeners on the main
// thread, once after start() and after each requestLocation(), or every scanSpan ms when that is
// 1000 or more, while it is started.
//   baidu.location.lat / baidu.location.lng   coordinates, bd09ll (default 30.274, 120.155)
//   baidu.location.province / city / district / street / streetNumber
//                                             address parts (default 浙江省 杭州市 西湖区 延安路 1号);
//                                             an empty city gives a fix with no address text
//   baidu.location.type                       result code (default 161, network fix; 61 GPS; a
//                                             failure such as 62, 63, 67, 167 gives no position)
//   baidu.location.delay                      ms a fix takes to come (default 0)
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored in this stub, unlike the Baidu SDK, whose client uses it to reach its
     * location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.postDelayed(report, Long.getLong("baidu.location.delay", 0));
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /** 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(report);
        handler.postDelayed(report, Long.getLong("baidu.location.delay", 0));
        return 0;
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        location.locType = Integer.parseInt(System.getProperty("baidu.location.type", "161"));
        if (location.locType != 61 && location.locType != 161) {
            return location;
        }
        location.latitude = Double.parseDouble(System.getProperty("baidu.location.lat", "30.274"));
        location.longitude = Double.parseDouble(System.getProperty("baidu.location.lng", "120.155"));
        if (option.needAddress) {
            location.province = System.getProperty("baidu.location.province", "浙江省");
            location.city = System.getProperty("baidu.location.city", "杭州市");
            location.district = System.getProperty("baidu.location.district", "西湖区");
            location.street = System.getProperty("baidu.location.street", "延安路");
            location.streetNumber = System.getProperty("baidu.location.streetNumber", "1号");
            location.addrStr = location.city.isEmpty() ? null : "中国" + location.province + location.city + location.district
                    + location.street + location.streetNumber;
        }
        return location;
    }
}
