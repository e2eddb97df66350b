/*
 * Store list screen. After location permission is granted it fetches every store with the session
 * date and hands the result to a ShopListAdapter. The last response is kept in shopBean, and the
 * map button passes it to MapActivity under EXTRA_SHOP_LIST. The adapter is created in initData
 * and released in onDestroy.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.solrira.furniture.R;
import com.solrira.furniture.adapter.ShopListAdapter;
import com.solrira.furniture.bean.BeanShop;
import com.solrira.furniture.helper.PermissionHelper;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.model.ErrorRes;

/**
 * 门店列表
 */
public class ShopListActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Intent key under which the fetched BeanShop is sent to the map screen.
     */
    public static final String EXTRA_SHOP_LIST = "shop_list";

    private ImageView backImage;
    private TextView mapText;

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ShopListAdapter adapter;
    private BeanShop shopBean;

    private PermissionHelper permissionHelper;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_list);

        backImage = findViewById(R.id.image_back);
        mapText = findViewById(R.id.tv_map);

        recyclerView = findViewById(R.id.recyclerView_shop);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that adapter changes do not resize the list view itself.
        recyclerView.setHasFixedSize(true);

        backImage.setOnClickListener(this);
        mapText.setOnClickListener(this);
        permissionHelper = new PermissionHelper(this);
    }

    @Override
    public void initData() {
        // Both location callbacks are left empty, so location results are handled only inside the
        // adapter.
        adapter = new ShopListAdapter(this, new ShopListAdapter.LocationCallback() {
            @Override
            public void onLocationFailed() {

            }

            @Override
            public void onLocationReceived(AMapLocation aMapLocation) {

            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // The list request starts only after permission is granted; a denial leaves the list
        // empty.
        permissionHelper.requestPermissions(PermissionHelper.REQUEST_CODE_LOCATION, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                requestShopList();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    private void requestShopList() {
        RemoteApi.getStoreList(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(Object... params) {
                if (params[0] instanceof BeanShop) {
                    shopBean = (BeanShop) params[0];
                    // clear runs before loadShops, so each response is loaded into an emptied
                    // adapter.
                    adapter.clear();
                    adapter.loadShops(shopBean.getData());
                } else if (params[0] instanceof ErrorRes) {
                    // An error response is cast but not used, so the list stays as it was.
                    ErrorRes errorBean = (ErrorRes) params[0];
                }
            }

            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, SessionUtils.getDate());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_map:
                Intent intent = new Intent(this, MapActivity.class);
                // shopBean is null until the list response arrives, so a tap before then opens the
                // map without store data.
                intent.putExtra(EXTRA_SHOP_LIST, shopBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initData never created the adapter. Release happens
        // before super.onDestroy.
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }
}
