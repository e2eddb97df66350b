/*
 * Shows a series hall with one tab and pager page per subcategory and an optional bottom bar.
 * loadData calls loadCategory only when the intent carries a non-empty "virtual_cat_id". The
 * getSecondCat callback shows or hides the bottom bar according to is_show_bottom and passes the
 * data to showCategories, which builds the pager and the tabs and opens the tab that matches that
 * id. Toolbar and bottom-bar clicks go through onClick.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.CatPagerAdapter;
import com.solrira.furniture.bean.BeanSecondCat;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.FurnitureApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.f.MenuPopup;

import java.util.List;

/**
 * 系列馆
 */

public class SeriesActivity extends MyBaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView imageBack;
    private ImageView imageMore;
    private CatPagerAdapter pagerAdapter;
    private MenuPopup moreMenu;
    private RelativeLayout rlBottom;
    private ImageView imageKefu;
    /**
     * 设计首页
     */
    private TextView tvDesign;
    private Intent kefuIntent;


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_series);
        imageBack = findViewById(R.id.image_back);
        tabLayout = findViewById(R.id.tabLayout);
        // An indicator height of 0 hides the selected-tab underline.
        tabLayout.setSelectedTabIndicatorHeight(0);
        imageMore = findViewById(R.id.image_more);
        viewPager = findViewById(R.id.viewPager);
        rlBottom = findViewById(R.id.rl_bottom_second_home);
        // Hidden until the response says to show it.
        rlBottom.setVisibility(View.GONE);
        imageKefu = findViewById(R.id.image_kefu);
        tvDesign = findViewById(R.id.tv_design);
        // Created here, but onClick recreates it on each customer-service tap.
        kefuIntent = new Intent(this, KeFuActivity.class);
        imageBack.setOnClickListener(this);
        imageMore.setOnClickListener(this);
        imageKefu.setOnClickListener(this);
        tvDesign.setOnClickListener(this);
        moreMenu = new MenuPopup(this, imageMore);
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

        if (!TextUtils.isEmpty(getIntent().getStringExtra("virtual_cat_id"))) {
            loadCategory(getIntent().getStringExtra("virtual_cat_id"));
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.image_back:

                finish();
                break;
            case R.id.image_kefu:
                kefuIntent = new Intent(SeriesActivity.this, KeFuActivity.class);
                startActivity(kefuIntent);
                break;
            case R.id.image_more:

                moreMenu.show();
                break;
            case R.id.tv_design:
                // Opens the design home page in the in-app web screen, passing its title and a
                // fixed page address.
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("title", getString(R.string.design_home));
                intent.putExtra("url", "https://www.homestore.example/wap/chugui.html");
                startActivity(intent);
                break;
        }
    }

    private void showCategories(BeanSecondCat data, boolean is_show_bottom) {
        List<BeanSecondCat.DataBean.CatsBean> cats = data.getData().getCats();
        // is_show_bottom is passed to the pager adapter as well as toggling rlBottom.
        pagerAdapter = new CatPagerAdapter(getSupportFragmentManager(), cats, is_show_bottom);
        viewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the tab count keeps every page alive once it is created
        // instead of rebuilding it on a swipe.
        viewPager.setOffscreenPageLimit(data.getData().getCats().size());
        // More than two tabs scroll sideways, e.g. 3 categories use MODE_SCROLLABLE; one or two
        // tabs share the width in fixed mode.
        if (data.getData().getCats().size() > 2) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must run after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);


        // Selects the page whose id equals the launching id. The extra is non-null here because
        // loadData calls loadCategory only when it is non-empty. If no page matches, the pager
        // stays on page 0; if several match, the last one wins.
        for (int i = 0; i < cats.size(); i++) {
            if (getIntent().getStringExtra("virtual_cat_id").equals(cats.get(i).getVirtual_cat_id())) {
                viewPager.setCurrentItem(i);
            }
        }

    }

    private void loadCategory(String virtual_cat_id) {

        FurnitureApi.getSecondCat(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... resObj) {
                if (resObj[0] instanceof BeanSecondCat) {
                    BeanSecondCat data = (BeanSecondCat) resObj[0];
                    if (data.getData().isIs_show_bottom()) {
                        rlBottom.setVisibility(View.VISIBLE);
                    } else {
                        rlBottom.setVisibility(View.GONE);
                    }
                    showCategories(data, data.getData().isIs_show_bottom());

                } else if (resObj[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) resObj[0];

                }
            }

            @Override
            public void onFailUI(Object... resObj) {

            }
        }, virtual_cat_id, SessionUtils.getDate());

    }

}
