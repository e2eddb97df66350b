/*
 * Runs a three-step region picker: province, then city, then district. Each list comes from
 * ShopApi.getRegions using the id of the item tapped one level up, and the first request uses id
 * "0". The level field decides both how a tap is handled and which RegionRes list fills the shared
 * items list, so level is advanced before each request. Picking a district, or getting a
 * NotRegionRes reply for a region with no children, returns the names and a slash-joined area path
 * to the caller. The back button and the back key both step up one level and close the screen only
 * from the province level.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.RegionAdapter;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.NotRegionRes;
import com.solrira.furniture.http.model.RegionRes;
import com.solrira.furniture.helper.PreferenceStore;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends MyBaseActivity implements View.OnClickListener {

    public static final String EXTRA_AREA_INFO = "area_info";
    public static final String EXTRA_AREA = "area";

    private ImageView backImage;
    private TextView titleText;
    private TextView regionText;
    private ListView regionList;
    private RegionAdapter regionAdapter;

    private RegionRes regionRes;
    private List<String> items = new ArrayList<>();
    /**
     * Current depth: 1 for province, 2 for city, 3 for district. When a loadRegions reply arrives,
     * it must already equal the depth of the list that was requested.
     */
    private int level = 1;
    private int selectedIndex = 0;
    /**
     * Kept so that going back from the district list can reload the chosen province's cities.
     */
    private String provinceId;
    private String provinceName = "";
    private String cityName = "";
    private String districtName = "";
    /**
     * Raw item string, not just the name, of the last picked entry. A city tap also sets it, so a
     * NotRegionRes reply for a city without districts still gives a path ending in that city's
     * item.
     */
    private String districtValue = "";

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_city);
        backImage = (ImageView) findViewById(R.id.image_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        regionText = (TextView) findViewById(R.id.tv_name);
        regionList = (ListView) findViewById(R.id.listView);
        backImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleText.setText(getString(R.string.view_city_title_pro_value));
        regionAdapter = new RegionAdapter(this, items);
        regionList.setAdapter(regionAdapter);
        regionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (level == 1) {
                    titleText.setText(getString(R.string.view_city_title_city_value));
                    // The name and the id are both extracted from the same item string by
                    // SessionUtils.
                    provinceName = SessionUtils.getRegionName(items.get(position));
                    selectedIndex = position;
                    regionText.setText(provinceName + " > " + getString(R.string.view_city_city_value));
                    level = 2;
                    provinceId = SessionUtils.getRegionId(items.get(position));
                    // p_region_id in PreferenceStore always holds the id just requested; loadData
                    // seeds it with "0".
                    PreferenceStore.getInstance().put("p_region_id", SessionUtils.getRegionId(items.get(position)), "String");
                    loadRegions(SessionUtils.getRegionId(items.get(position)));
                } else if (level == 2) {
                    titleText.setText(getString(R.string.view_city_title_quyu_value));
                    districtValue = items.get(position);
                    cityName = SessionUtils.getRegionName(items.get(position));
                    regionText.setText(provinceName + " > " + cityName + " > " + getString(R.string.view_city_quyu_value));
                    // The level is raised before the request so the reply is read from regionList.
                    level = 3;
                    PreferenceStore.getInstance().put("p_region_id", SessionUtils.getRegionId(items.get(position)), "String");
                    loadRegions(SessionUtils.getRegionId(items.get(position)));
                } else if (level == 3) {
                    districtName = SessionUtils.getRegionName(items.get(position));
                    districtValue = items.get(position);
                    regionText.setText(provinceName + " > " + cityName + " > " + districtName);

                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_AREA_INFO, provinceName + " " + cityName + " " + districtName);
                    // For province A, city B and district item D, the display text is "A B " plus
                    // D's name, and the area is "A/B/D", using the full item string D.
                    intent.putExtra(EXTRA_AREA, provinceName + "/" + cityName + "/" + districtValue);
                    setResult(2002, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void loadData() {
        PreferenceStore.getInstance().put("p_region_id", "0", "String");
        loadRegions("0");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back: {
                goBack();
            }
            break;
        }
    }

    /**
     * Steps up one level and reloads that level's list. Only at level 1 does it close the screen,
     * and then no result data is set.
     */
    private void goBack() {
        if (level == 1) {
            finish();
        } else if (level == 2) {
            level = 1;
            titleText.setText(getString(R.string.view_city_title_pro_value));
            regionText.setText(provinceName + " > " + getString(R.string.view_city_city_value));
            loadRegions("0");

        } else if (level == 3) {
            level = 2;
            titleText.setText(getString(R.string.view_city_title_city_value));
            regionText.setText(provinceName + " > " + cityName + " > " + getString(R.string.view_city_quyu_value));
            loadRegions(provinceId);
        }

    }

    /**
     * Shows progress and fetches the children of requestId, then acts on the reply type. For
     * RegionRes the shared items list is cleared, refilled and the adapter notified so the
     * ListView redraws.
     */
    public void loadRegions(String requestId) {
        showProgress();
        ShopApi.getRegions(new ApiCallbacks.ResponseListener() {
            @Override
            public void onSuccess(Object... obj) {
                hideProgress();
                if (obj[0] instanceof RegionRes) {
                    regionRes = (RegionRes) obj[0];
                    items.clear();
                    if (regionRes.data != null) {

                        if (level == 1) {
                            items.addAll(regionRes.data.provinceList);
                            regionAdapter.notifyDataSetChanged();
                        } else if (level == 2) {
                            // City and district replies are lists of lists; only the first element
                            // of each inner list becomes an item string.
                            for (int i = 0; i < regionRes.data.cityList.size(); i++) {
                                items.add(regionRes.data.cityList.get(i).get(0));
                            }
                            regionAdapter.notifyDataSetChanged();
                        } else if (level == 3) {
                            for (int i = 0; i < regionRes.data.regionList.size(); i++) {
                                items.add(regionRes.data.regionList.get(i).get(0));
                            }
                            regionAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (obj[0] instanceof NotRegionRes) {
                    NotRegionRes res = (NotRegionRes) obj[0];
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_AREA_INFO, provinceName + " " + cityName + " " + districtName);
                    intent.putExtra(EXTRA_AREA, provinceName + "/" + cityName + "/" + districtValue);
                    setResult(2002, intent);
                    finish();
                } else {
                    ErrorRes res = (ErrorRes) obj[0];
                    // The level has already stepped: the last level's entries go, so no tap reads
                    // them as this level's.
                    items.clear();
                    regionAdapter.notifyDataSetChanged();
                    if (res != null) {
                        ToastUtil.showToast(res.data);
                    }
                }
            }

            @Override
            public void onFailure(Object... obj) {
            }

            @Override
            public boolean isRetryable() {
                return false;
            }
        }, requestId, SessionUtils.getDate());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same level logic as the on-screen back button. Returning true
        // stops the default handling from closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
