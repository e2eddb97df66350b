/*
 * Shows an AMap 2D map with a marker at the device's current position and, when the intent carries
 * a "shop_list" BeanShop, a titled marker for each shop. Tapping a shop marker makes it bounce,
 * and its info window has a navigation label that opens ShopActivity for that shop. The activity's
 * lifecycle calls are forwarded to the MapView. LocationHelper is started in initData and stopped
 * after the first fix or failure. initData and loadData both use aMap, which initView fetches from
 * the MapView.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.solrira.furniture.R;
import com.solrira.furniture.location.LocationHelper;
import com.solrira.furniture.bean.BeanShop;

import java.util.List;

public class MapActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView imageBack;
    private TextView tvTitle;
    private MapView mapView;
    private AMap aMap;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_map);
        imageBack = findViewById(R.id.image_back);
        tvTitle = findViewById(R.id.tv_title);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView gets the saved state here and each later lifecycle call through the
        // overrides below; it relies on receiving all of them.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        imageBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.view_about_solrira_gps_value));
        locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(AMapLocation mapLocation) {
                LatLng latLng = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
                // The current position gets a draggable marker with an empty title, which later
                // hides the navigation label in its info window.
                MarkerOptions markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.defaultMarker(30))
                        .position(latLng)
                        .title("")
                        .draggable(true);
                aMap.addMarker(markerOptions);
                // The camera is centred on the fix at zoom 5, with the tilt and bearing arguments
                // both set to 30.
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 5, 30, 30)));
                // Stopping after the first fix means the position marker is added once per
                // startLocation call.
                locationHelper.stopLocation();
            }

            @Override
            public void onLocationFailed() {
                locationHelper.stopLocation();
            }
        });
        locationHelper.startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // locationHelper is still null if the activity is destroyed before initData has run.
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void loadData() {
        // getGps_wd is used as latitude and getGps_jd as longitude, both parsed with
        // Double.valueOf, which throws NumberFormatException on a non-numeric string.
        if (getIntent().getParcelableExtra("shop_list") != null) {
            List<BeanShop.Shop> list = ((BeanShop) getIntent().getParcelableExtra("shop_list")).getData();
            for (int i = 0; i < list.size(); i++) {
                aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.valueOf(list.get(i).getGps_wd()), Double.valueOf(list.get(i).getGps_jd())))
                        .title(list.get(i).getOrg_name()));
                // Returning false lets the map go on with its default click handling after the
                // bounce starts, which includes opening the info window built below.
                aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        if (aMap != null) {
                            bounceMarker(marker);
                        }
                        return false;
                    }
                });
                aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker marker) {
                        View infoWindow = LayoutInflater.from(MapActivity.this).inflate(R.layout.info_window, null);
                        TextView tvNav = infoWindow.findViewById(R.id.tv_nav);
                        TextView tvShop = infoWindow.findViewById(R.id.tv_shop);
                        tvShop.setText(marker.getTitle());

                        // The shop is matched to the marker by name, and the last shop with an
                        // equal org_name wins. selectedShop is a field, so the navigation click
                        // uses the shop of whichever info window was built most recently.
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getOrg_name().equals(marker.getTitle())) {
                                selectedShop = list.get(j);
                            }
                        }
                        tvNav.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MapActivity.this, ShopActivity.class);
                                intent.putExtra("shopMessage", selectedShop.getOrg_id());
                                startActivity(intent);
                            }
                        });
                        // The current-position marker has an empty title, so its window offers no
                        // navigation.
                        if ("".equals(marker.getTitle())) {
                            tvNav.setVisibility(View.GONE);
                        }
                        return infoWindow;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        return null;
                    }
                });
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    private LocationHelper locationHelper;
    private BeanShop.Shop selectedShop;

    /**
     * 跳动动画
     */
    public void bounceMarker(Marker marker) {
        final Handler handler = new Handler();
        // uptimeMillis gives elapsed time that is not affected by changes to the wall clock.
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point markerPoint = proj.toScreenLocation(markerLatlng);
        // A negative y offset moves the point up the screen before it is converted back to a
        // LatLng.
        markerPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(markerPoint);
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);

                // This linear blend puts the marker at startLatLng when t is 0 and at its real
                // position when t is 1; the bounce curve makes t overshoot and settle near the
                // end.
                double lng = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));

                // Once elapsed time reaches the duration the interpolated t reaches 1.0, no
                // further frame is posted, and the marker stays at its real position.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }
}
