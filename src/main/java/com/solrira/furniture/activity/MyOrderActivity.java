/*
 * Shows the user's orders in five tabs: all, awaiting payment, awaiting shipment, awaiting receipt
 * and after-sale. Each tab has a type code that is passed to the pager adapter. The starting tab
 * comes from the EXTRA_ORDER_TAG extra, read in initData and applied in loadData once the adapter
 * exists. Landing on the fifth tab leaves this screen for the return-order screen. loadData also
 * asks the account API for a VIP result and shows a popup with its image when the answer is
 * success.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.OrderPagerAdapter;
import com.solrira.furniture.bean.BeanVipSuccess;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.api.AccountApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.f.H5Popup;

import java.util.ArrayList;
import java.util.List;

/**
 * @desciption 我的订单列表
 */
public class MyOrderActivity extends MyBaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backImage;
    private TextView rightText;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private OrderPagerAdapter pagerAdapter;
    //订单列表选择的tab
    public final static String EXTRA_ORDER_TAG = "MyOrderTag";

    /**
     * The tab type to open on; it stays all unless the extra holds a non-empty value.
     */
    private String orderType = "all";

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order);
        titleView = findViewById(R.id.tv_title);
        backImage = findViewById(R.id.image_back);
        rightText = findViewById(R.id.tv_right);
        rightText.setVisibility(View.VISIBLE);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = findViewById(R.id.viewpager_order);
        // A limit of 4 keeps all five order pages alive.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 4 is the after-sale tab; selecting it opens MyReturnOrderActivity and
                // closes this screen.
                if (position == 4) {
                    startActivity(new Intent(MyOrderActivity.this, MyReturnOrderActivity.class));
                    finish();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        backImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightText.setText(R.string.distribution_service);
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_ORDER_TAG))) {
            orderType = getIntent().getStringExtra(EXTRA_ORDER_TAG);
        }
        titleView.setText(R.string.view_my_solrira_order_value);
    }

    @Override
    public void loadData() {
        // titles and types are parallel lists: the tab at index i shows titles[i], and its page is
        // given types[i].
        List<String> titles = new ArrayList<>();
        List<String> types = new ArrayList<>();
        titles.add("全部");
        types.add("all");
        titles.add("待付款");
        types.add("nopayed");
        titles.add("待发货");
        types.add("noship");
        titles.add("待收货");
        types.add("noreceived");
        titles.add("售后/退款");
        types.add("go_return");
        // loadData can run again after reconnecting, so each run clears the pager's views and
        // builds a new adapter.
        viewPager.removeAllViews();
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), titles, types);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after the adapter is set, so setCurrentItem has pages to select.
        selectTab(orderType);
        requestVipStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_right:
                // The right-hand text button opens the service list.
                startActivity(new Intent(this, ServiceListActivity.class));
                break;
        }
    }

    //根据传递的参数选中订单对应的tab
    private void selectTab(String orderType) {
        // Any type not listed, go_return included, selects index 4, which the page listener turns
        // into the return-order screen. For example, an extra of go_return opens that screen right
        // away.
        switch (orderType) {
            case "nopayed":
                viewPager.setCurrentItem(1);
                break;
            case "noship":
                viewPager.setCurrentItem(2);
                break;
            case "noreceived":
                viewPager.setCurrentItem(3);
                break;
            case "all":
                viewPager.setCurrentItem(0);
                break;
            default:
                viewPager.setCurrentItem(4);
                break;
        }
    }

    private void requestVipStatus() {
        ApiCallbacks.ApiCallback callback = new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                if (params[0] instanceof BeanVipSuccess) {
                    BeanVipSuccess vipSuccess = (BeanVipSuccess) params[0];
                    // The popup appears only when res is success; other answers show nothing.
                    if ("success".equals(vipSuccess.getRes())) {
                        View popView = LayoutInflater.from(MyOrderActivity.this).inflate(R.layout.activity_my_order, null);
                        H5Popup h5Popup = new H5Popup(popView, MyOrderActivity.this, vipSuccess.getData().getImage_url());
                        h5Popup.show();

                    }

                } else if (params[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) params[0];
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        };
        AccountApi.getVipSuccess(callback, SessionUtils.getDate());
    }


}
