package com.solrira.furniture.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位辅助类。
 * A helper made with a callback reports each fix to it. Every successful fix is also kept as the
 * app's last location, which getInstance().getLocation() gives to pages that only read the city.
 */
public class LocationHelper implements AMapLocationListener {

    private static LocationHelper instance;
    private static volatile AMapLocation lastLocation;

    private AMapLocationClient locationClient;
    private LocationCallback callback;

    public interface LocationCallback {
        void onLocationReceived(AMapLocation location);

        void onLocationFailed();
    }

    public LocationHelper(Context context, LocationCallback callback) {
        this.callback = callback;
        locationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        option.setInterval(2000);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
    }

    private LocationHelper() {
    }

    /**
     * The shared holder of the last location; it has no client of its own.
     */
    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The last successful fix of any helper; null until there is one.
     */
    public AMapLocation getLocation() {
        return lastLocation;
    }

    public void startLocation() {
        locationClient.startLocation();
    }

    public void stopLocation() {
        locationClient.stopLocation();
    }

    public void destroy() {
        locationClient.stopLocation();
        locationClient.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            lastLocation = location;
            callback.onLocationReceived(location);
        } else {
            callback.onLocationFailed();
        }
    }
}
