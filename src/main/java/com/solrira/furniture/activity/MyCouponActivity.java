/*
 * Shows the user's coupons as three tabs (unused, used, expired) whose titles carry counts fetched
 * from the account API. initViews inflates the layout and hooks up the back button, and initData
 * ties the tabs to the pager. loadData runs when online; it fetches the counts and only then
 * builds the pager adapter, so the tabs appear once the request answers.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.CouponPagerAdapter;
import com.solrira.furniture.bean.BeanCouponNum;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.AccountApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.model.ErrorRes;

import java.util.ArrayList;
import java.util.List;

/**
 * @desciption 我的优惠券页面
 */
public class MyCouponActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Status codes for the three coupon states; the tabs are built in the same unused, used,
     * expired order.
     */
    public static final String EXTRA_COUPON_STATUS = "coupon_status";
    public static final String STATUS_UNUSED = "1";
    public static final String STATUS_USED = "2";
    public static final String STATUS_EXPIRED = "3";


    private TextView titleView;
    private ImageView backImage;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CouponPagerAdapter pagerAdapter;
    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_coupon);
        titleView = findViewById(R.id.tv_title);
        backImage = findViewById(R.id.image_back);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        backImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText(R.string.view_my_coupon_value);
        // The tabs are linked before the pager has an adapter; TabLayout's link follows later
        // adapter changes, so the tabs fill in when requestCouponNum sets one.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //关联ViewPager
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void loadData() {
        // Replaces the base loadData, so the requestData, refreshData and onRefresh hooks don't
        // run on this screen.
        requestCouponNum();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    private void requestCouponNum() {
        ApiCallbacks.ApiCallback callback = new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                // params[0] is either the count bean or an ErrorRes; any other value is ignored.
                if (params[0] instanceof BeanCouponNum) {
                    BeanCouponNum couponNum = (BeanCouponNum) params[0];
                    List<String> titles = new ArrayList<>();
                    // Each title formats one count into its string; for example, an unuse_cnt of 3
                    // goes into the unused tab's title.
                    titles.add(getString(R.string.view_my_coupon_no_use_value,couponNum.getData().getUnuse_cnt()));
                    titles.add(getString(R.string.view_my_coupon_use_value,couponNum.getData().getUsed_cnt()));
                    titles.add(getString(R.string.view_my_coupon_outdate_value,couponNum.getData().getOutdate_cnt()));

                    // A fresh adapter is built for each answer, so a reload after reconnecting
                    // replaces the tabs instead of adding to them.
                    pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager(),titles);
                    viewPager.setAdapter(pagerAdapter);
                    // With three pages, a limit of 3 keeps every tab's page alive while swiping.
                    viewPager.setOffscreenPageLimit(titles.size());
                } else if (params[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) params[0];
                    // need_login opens the login screen; the error text is toasted for every error
                    // answer.
                    if ("need_login".equals(errorRes.res)) {
                        LoginManager loginManager = new LoginManager(MyCouponActivity.this);
                        loginManager.openLoginActivity();
                    }
                    ToastUtil.showToast(errorRes.data);
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        };
        AccountApi.getCouponStatusNum(callback, SessionUtils.getDate());
    }

}
