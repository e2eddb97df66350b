/*
 * Collects a nickname and a province/city/district on a full-screen step, sends them, and opens
 * SetMessageActivity3 on success. The region can come from two sources. One is an AMap location
 * fix, which starts only after the location permission is granted. The other is a three-wheel
 * linkage picker, built once the region list has been loaded in initData. Both sources write the
 * shared province, city and district fields and then call updateAddressText, which refreshes the
 * location view and rebuilds address. The next button is enabled by the name watcher, and
 * submitInfo sends the typed name together with address.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.LinkagePicker;
import cn.addapp.pickers.util.ConvertUtils;

import com.amap.api.location.AMapLocation;
import com.solrira.furniture.R;
import com.solrira.furniture.helper.PermissionHelper;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks.ApiCallback;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.RegionRes;
import com.solrira.furniture.location.LocationHelper;

import java.util.ArrayList;
import java.util.List;

public class SetMessageActivity2 extends MyBaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.image_location)
    ImageView imageLocation;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * These three fields start empty, and an empty part is skipped in the displayed text.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * The space-joined form of the three parts, which is the form submitInfo sends.
     */
    private String address = "";

    private LocationHelper locationHelper;
    /**
     * Stays null until the region response arrives, so taps on the location text do nothing before
     * then.
     */
    private LinkagePicker addressPicker;
    /**
     * Region lists whose entries take the form "name:index", read by the picker's data provider.
     */
    private RegionRes regionData;
    private PermissionHelper permissionRequester;

    @Override
    public void setFullScreen() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // As in the other steps, requestWindowFeature has to precede setContentView.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initContentView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_message_2);
        // The text watcher below needs etName bound, so it must be added after this call.
        ButterKnife.bind(this);

        // 用户名监听
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables next, whitespace included. Clearing the field
                // disables next again and dims it to half opacity.
                if (s.toString().length() > 0) {
                    tvNext.setEnabled(true);
                    tvNext.setAlpha(1f);
                } else {
                    tvNext.setEnabled(false);
                    tvNext.setAlpha(0.5f);
                }
            }
        });
    }

    @Override
    public void initView() {
        locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(AMapLocation location) {
                // The location's own province, city and district values replace any earlier
                // choice, including one made with the picker.
                province = location.getProvince();
                city = location.getCity();
                district = location.getDistrict();
                // Stopping after the first fix makes each start produce a single update.
                locationHelper.stopLocation();
                updateAddressText();
            }

            @Override
            public void onLocationFailed() {
                // On failure, the existing address text and fields are left unchanged.
                locationHelper.stopLocation();
            }
        });

        permissionRequester = new PermissionHelper(this);
        // Location starts only after the permission is granted. If it is denied, the picker is
        // still available once the regions load.
        permissionRequester.requestPermissions(PermissionHelper.REQUEST_CODE_LOCATION, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                locationHelper.startLocation();
            }

            @Override
            public void onDenied() {
            }
        });
    }

    @Override
    public void initData() {
        // The region data is requested once, when the screen is set up.
        loadRegions("0");
    }

    @Override
    protected void onDestroy() {
        // The guard skips destroy if the helper was never created.
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.rl_left, R.id.image_location, R.id.tv_location, R.id.tv_next})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_location:
                if (addressPicker != null) {
                    addressPicker.show();
                }
                break;
            case R.id.image_location:
                // Starts a new location fix, whose result goes through the same callback as the
                // first one.
                locationHelper.startLocation();
                break;
            case R.id.tv_next:
                submitInfo();
                break;
        }
    }

    // Region entries have the form "name:index"; the index points into the next level's list
    private void initAddressPicker() {
        // Each wheel's list is rebuilt from regionData whenever the wheel to its left changes.
        addressPicker = new LinkagePicker(this, new LinkagePicker.DataProvider() {
            @Override
            public List<String> provideFirstData() {
                List<String> provinceList = new ArrayList<>();
                for (String item : regionData.data.provinceList) {
                    // Keeps the text before the first colon, so "Name:3" gives "Name".
                    provinceList.add(item.substring(0, item.indexOf(":")));
                }
                return provinceList;
            }

            @Override
            public List<String> provideSecondData(int provinceIndex) {
                List<String> cityList = new ArrayList<>();
                String provinceStr = regionData.data.provinceList.get(provinceIndex);
                // The last colon-separated part of the province entry is its index into cityList.
                // For "Name:3", the city wheel lists cityList.get(3).
                int cityLabel = Integer.valueOf(provinceStr.split(":")[provinceStr.split(":").length - 1]);
                for (String item : regionData.data.cityList.get(cityLabel)) {
                    // Only the name part is shown, and the trailing index is used again in
                    // provideThirdData.
                    cityList.add(item.split(":")[0]);
                }
                return cityList;
            }

            @Override
            public List<String> provideThirdData(int provinceIndex, int cityIndex) {
                List<String> districtList = new ArrayList<>();
                String provinceStr = regionData.data.provinceList.get(provinceIndex);
                int cityLabel = Integer.valueOf(provinceStr.split(":")[provinceStr.split(":").length - 1]);
                String cityStr = regionData.data.cityList.get(cityLabel).get(cityIndex);
                // The city entry's trailing index, found the same way, selects the list in
                // regionList.
                int districtLabel = Integer.valueOf(cityStr.split(":")[cityStr.split(":").length - 1]);

                // When the index is not below regionList's size, the third wheel gets one empty
                // entry, so the picker still has three columns to show.
                if (districtLabel < regionData.data.regionList.size()) {
                    for (String item : regionData.data.regionList.get(districtLabel)) {
                        districtList.add(item.split(":")[0]);
                    }
                } else {
                    districtList.add("");
                }
                return districtList;
            }

            @Override
            public boolean isOnlyTwo() {
                // Returning false keeps all three wheels.
                return false;
            }
        });

        addressPicker.setCanLoop(true);
        addressPicker.setWheelModeEnable(false);
        addressPicker.setTopPadding(15);
        addressPicker.setOffset(2);
        addressPicker.setSelectedTextColor(ContextCompat.getColor(this, R.color.coffee));
        addressPicker.setWeightEnable(true);
        cn.addapp.pickers.common.LineConfig lineConfig = new cn.addapp.pickers.common.LineConfig();
        lineConfig.setColor(ContextCompat.getColor(this, R.color.coffee));
        lineConfig.setThick(ConvertUtils.toPx(this, 3.0F));
        addressPicker.setLineConfig(lineConfig);

        addressPicker.setOnLinkageListener(new cn.addapp.pickers.listeners.OnLinkageListener() {
            @Override
            public void onPicked(Object pickedProvince, Object pickedCity, Object pickedDistrict) {
                // The provider only supplies String lists, which is why these casts hold.
                province = (String) pickedProvince;
                city = (String) pickedCity;
                district = (String) pickedDistrict;
                updateAddressText();
            }
        });
    }

    /**
     * Builds the visible text as comma-joined non-empty parts. For province P, city C and an empty
     * district, it shows "P,C", while address becomes "P C " with a trailing space.
     */
    private void updateAddressText() {
        StringBuilder addressBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            addressBuilder.append(province);
        }
        if (!TextUtils.isEmpty(city)) {
            addressBuilder.append(",").append(city);
        }
        if (!TextUtils.isEmpty(district)) {
            addressBuilder.append(",").append(district);
        }

        // When all three parts are empty, the grey hint style and hint string are restored.
        if (TextUtils.isEmpty(addressBuilder.toString())) {
            tvLocation.setBackgroundResource(R.drawable.shape_tv_grey_1);
            tvLocation.setTextColor(ContextCompat.getColor(this, R.color.grey_hint));
            tvLocation.setText(getString(R.string.get_city));
        } else {
            tvLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            tvLocation.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvLocation.setText(addressBuilder.toString());
        }
        // address always includes all three parts, even empty ones, separated by single spaces.
        address = province + " " + city + " " + district;
    }

    /**
     * A RegionRes result is stored and the picker is rebuilt from it. An ErrorRes result shows its
     * data as a toast, and hideLoading runs in either case.
     */
    private void loadRegions(String parentId) {
        showLoading();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onPostRun(Object... result) {
                if (result[0] instanceof RegionRes) {
                    regionData = (RegionRes) result[0];
                    initAddressPicker();
                } else if (result[0] instanceof ErrorRes) {
                    ToastUtil.show(((ErrorRes) result[0]).data);
                }
                hideLoading();
            }

            @Override
            public void onFailUI(Object... result) {
            }

            @Override
            public boolean onPreRun() {
                return false;
            }
        };
        ShopApi.getRegions(callback, parentId, SessionUtils.getDate());
    }

    /**
     * Sends the typed name and the address string with empty values for the other fields. The next
     * step opens only for an ErrorRes reply whose res equals "success".
     */
    private void submitInfo() {
        showLoading();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onPostRun(Object... result) {
                if (result[0] instanceof ErrorRes) {
                    if ("success".equals(((ErrorRes) result[0]).res)) {
                        startActivity(new Intent(SetMessageActivity2.this, SetMessageActivity3.class));
                    }
                }
                hideLoading();
            }

            @Override
            public void onFailUI(Object... result) {
            }

            @Override
            public boolean onPreRun() {
                return false;
            }
        };
        ShopApi.saveMemberInfo(callback, etName.getText().toString(), "",
                "", address, "");
    }
}
