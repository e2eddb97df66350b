/*
 * Shows the user's orders as tabs. Once ButterKnife has bound the views, initEvents requests the
 * order list through CartApi. When a BeanForOrder arrives, an OrderTabPagerAdapter built from it
 * drives the ViewPager, and the TabLayout mirrors the ViewPager's pages. The back button finishes
 * the activity.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.OrderTabPagerAdapter;
import com.solrira.furniture.bean.BeanForOrder;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.CartApi;

public class ForOrderActivity extends MyBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager_fororder)
    ViewPager viewPagerFororder;
    private OrderTabPagerAdapter pagerAdapter;

    @Override
    public void initLayout(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_indent);
        // bind must follow setContentView so ForOrderActivity_ViewBinding can find the annotated
        // views in the inflated layout.
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.fororder);
    }

    @Override
    public void initEvents() {

        // The pager is built only after this request returns, so the tab strip is empty until the
        // response arrives.
        loadOrderData("", "");
    }


    @OnClick({R.id.image_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            default:
        }
    }

    private void loadOrderData(String type, String keyword) {
        CartApi.getOrderList(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... result) {
                // Any other result type, such as an error object, leaves the screen without pages.
                if (result[0] instanceof BeanForOrder) {
                    BeanForOrder order = (BeanForOrder) result[0];
                    // A new adapter is built from the whole order object for each response.
                    pagerAdapter = new OrderTabPagerAdapter(getSupportFragmentManager(), order);
                    viewPagerFororder.setAdapter(pagerAdapter);
                    // Keeping every page alive off screen means switching tabs never recreates its
                    // fragment, at a memory cost that grows with the tab count.
                    viewPagerFororder.setOffscreenPageLimit(pagerAdapter.getCount());
                    // setupWithViewPager must come after setAdapter so the tabs are created from
                    // the adapter's pages.
                    tabLayout.setupWithViewPager(viewPagerFororder);
                    viewPagerFororder.setPageMargin(pagerAdapter.getCount());
                    // Four or more tabs scroll horizontally; with three or fewer, MODE_FIXED
                    // shares the width between them.
                    if (pagerAdapter.getCount() > 3) {
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    } else {
                        tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    }


                }

            }

            @Override
            public void onFailUI(Object... result) {

            }
        }, type, keyword);

    }


}
