/*
 * Store detail screen for one store, identified by the id in the EXTRA_SHOP_MESSAGE extra. After
 * location permission is granted, loadShopInfo fetches the store record, keeps it in storeInfo and
 * fills the banner, name, hours, address and phone fields. The phone and address rows read
 * storeInfo to open the dialer or a navigation app, and they ignore taps while it is still null. A
 * collapsing app bar swaps the back icon and title visibility, and banner autoplay follows onStart
 * and onStop.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanStoreInfo;
import com.solrira.furniture.helper.GlideImageLoader;
import com.solrira.furniture.helper.PermissionHelper;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.youth.banner.Banner;

import qiu.niorgai.StatusBarCompat;

/**
 * 店铺网点信息
 */
public class ShopActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Intent key whose String value is passed to getStoreInfo as the store id. If the extra is
     * missing, nothing is loaded.
     */
    public static final String EXTRA_SHOP_MESSAGE = "shopMessage";

    private ImageView backImage;
    private TextView titleText;
    private TextView shopNameText;
    private TextView serviceText;
    private ImageView moreImage;

    private LinearLayout addressLayout;
    private LinearLayout phoneLayout;
    private LinearLayout openTimeLayout;
    private TextView addressText;
    private TextView phoneText;
    private TextView openTimeText;
    private Banner banner;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;

    private BeanStoreInfo storeInfo;
    private PermissionHelper permissionHelper;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop);
        //状态栏
        appBarLayout = findViewById(R.id.appbarLayout);
        collapsingToolbar = findViewById(R.id.collapsingToolbar);
        toolbar = findViewById(R.id.toolbar);
        // Colours the status bar white in a way that fits the collapsing toolbar layout.
        StatusBarCompat.setStatusBarColorForCollapsingToolbar(this, appBarLayout, collapsingToolbar, toolbar, ContextCompat.getColor(this, R.color.white));

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset reaches toolbar height minus app bar height at full collapse. For
                // example, a 56px toolbar in a 300px bar collapses at -244. At that point the
                // plain back icon and the title show; any other offset uses the alternate icon and
                // hides the title.
                if (toolbar.getHeight() - appBarLayout.getHeight() == i) {
                    //完全折叠
                    backImage.setImageResource(R.drawable.ic_back);
                    titleText.setVisibility(View.VISIBLE);

                } else {
                    backImage.setImageResource(R.drawable.ic_icon_fanhui2);
                    titleText.setVisibility(View.INVISIBLE);
                }
            }
        });

        backImage = findViewById(R.id.image_back);
        moreImage = findViewById(R.id.image_more);
        // The more button is hidden on this screen, and the title stays hidden until the bar fully
        // collapses.
        moreImage.setVisibility(View.INVISIBLE);
        titleText = findViewById(R.id.tv_title);
        titleText.setVisibility(View.INVISIBLE);

        banner = findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());
        // Each banner slide stays for 3000 ms.
        banner.setDelayTime(3000);

        shopNameText = findViewById(R.id.tv_shop_name);
        serviceText = findViewById(R.id.shop_tv_service);
        openTimeText = findViewById(R.id.tv_openTime);
        phoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_address);

        openTimeLayout = findViewById(R.id.ll_openTime);
        phoneLayout = findViewById(R.id.ll_phone);
        addressLayout = findViewById(R.id.ll_address);

        backImage.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);

        permissionHelper = new PermissionHelper(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        // The store is only fetched after location permission is granted. A denial leaves every
        // field empty.
        permissionHelper.requestPermissions(PermissionHelper.REQUEST_CODE_LOCATION, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                if (getIntent().getStringExtra(EXTRA_SHOP_MESSAGE) != null) {
                    loadShopInfo(getIntent().getStringExtra(EXTRA_SHOP_MESSAGE));
                }
            }

            @Override
            public void onDenied() {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only while the activity is visible and stops in onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.ll_phone:
                // Phone taps before the store data arrives are ignored.
                if (storeInfo == null) break;
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storeInfo.getData().getTelephone()));
                dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dial);
                break;
            case R.id.ll_address:
                //调起高德
                if (storeInfo == null) return;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    // The route plan goes to latitude gps_wd, longitude gps_jd and the URL-encoded
                    // store name. setPackage limits the intent to one app, so if that app is
                    // absent startActivity throws and the catch shows the install hint.
                    intent.setData(Uri.parse("amapuri://route/plan/?sid=BGVIS1&dlat=" + storeInfo.getData().getGps_wd() + "&dlon=" + storeInfo.getData().getGps_jd() + "&dname=" + Uri.encode(storeInfo.getData().getOrg_name()) + "&dev=0&t=0"));
                    intent.setPackage("com.autonavi.minimap");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("导航需要高德地图APP的支持，请先下载。");
                }
                break;
        }
    }

    private void loadShopInfo(String shopId) {
        // The loading indicator is hidden only in onPostRun.
        showLoading();
        RemoteApi.getStoreInfo(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(Object... params) {
                hideLoading();
                // params[0] is either the store record or an ErrorRes. An error leaves the screen
                // unchanged.
                if (params[0] instanceof BeanStoreInfo) {
                    storeInfo = (BeanStoreInfo) params[0];

                    titleText.setText(storeInfo.getData().getOrg_name());
                    //轮播图
                    if (storeInfo.getData().getPic().size() > 0) {
                        banner.setImages(storeInfo.getData().getPic());
                        banner.start();
                    }
                    shopNameText.setText(storeInfo.getData().getOrg_name());
                    // Both lines use format resources: hours from open_time, and the phone row
                    // from store_name plus telephone.
                    openTimeText.setText(getString(R.string.business_time, storeInfo.getData().getOpen_time()));
                    addressText.setText(storeInfo.getData().getOrg_place());
                    phoneText.setText(getString(R.string.shop_message, storeInfo.getData().getStore_name(), storeInfo.getData().getTelephone()));
                } else if (params[0] instanceof ErrorRes) {

                }
            }

            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, shopId, SessionUtils.getDate());
    }

}
