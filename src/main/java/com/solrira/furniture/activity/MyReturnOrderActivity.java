/*
 * Hosts the after-sales screen as two swipeable tabs, "售后" and "退款", each backed by a fragment
 * that OrderPagerAdapter creates from a tag. initView sets up the toolbar, pager and tabs, and
 * initData reads which tab to open from the MyOrderTag intent extra. loadData then builds the
 * adapter, links the tabs to the pager and selects the requested tab.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.OrderPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyReturnOrderActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key; its value should be "after_list" or "refund_list" to preselect a tab.
     */
    public static final String MY_ORDER_TAG = "MyOrderTag";

    private ImageView imageBack;
    private ImageView imageMore;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private OrderPagerAdapter pagerAdapter;

    /**
     * Defaults to the after-sales tab when no usable extra is passed.
     */
    private String currentTab = "after_list";

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_return_order);
        imageBack = findViewById(R.id.image_back);
        imageMore = findViewById(R.id.image_more);
        // INVISIBLE rather than GONE keeps the toolbar's spacing while hiding the unused more
        // button.
        imageMore.setVisibility(View.INVISIBLE);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager_order);
        // A limit of 4 exceeds the two pages, so both fragments stay alive once created.
        viewPager.setOffscreenPageLimit(4);

        imageBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // An empty extra keeps the default tab.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(MY_ORDER_TAG))) {
            currentTab = getIntent().getStringExtra(MY_ORDER_TAG);
        }
    }

    @Override
    public void loadData() {
        // titles and tags are parallel lists; index i gives both the tab label and the fragment
        // tag for page i.
        List<String> titles = new ArrayList<>();
        List<String> tags = new ArrayList<>();

        titles.add("售后");
        tags.add("after_list");

        titles.add("退款");
        tags.add("refund_list");


        // Clears any pages left from an earlier loadData before a new adapter is attached.
        viewPager.removeAllViews();
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), titles, tags);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Must follow setupWithViewPager so the tab indicator moves with the selected page.
        selectTab(currentTab);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    /**
     * Maps a tag to its page index: "after_list" to 0, "refund_list" to 1; an unknown tag leaves
     * the pager on its current page.
     */
    private void selectTab(String tag) {
        switch (tag) {
            case "after_list":
                viewPager.setCurrentItem(0);
                break;
            case "refund_list":
                viewPager.setCurrentItem(1);
                break;
        }
    }

}
