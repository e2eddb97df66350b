/*
 * Shows one series of goods in a two-column grid, loaded by the id passed in the "virtual_cat_id"
 * extra, with a share button and a bottom bar whose visibility depends on both an intent flag and
 * the loaded series. initView finds the views and routes their clicks to onClick, initData sets
 * the bottom bar from EXTRA_SHOW_BOTTOM and attaches an empty adapter, and loadData starts the
 * request. When loadSeriesDetail's callback gets a BeanSeriesDetail, it stores it in seriesDetail,
 * builds the share dialog once, sets the title, may reveal the buy button or bottom bar, and hands
 * the series to the adapter. The buy button then adds each product of that series to the cart
 * through addToCart.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.SeriesDetailAdapter;
import com.solrira.furniture.bean.BeanSeriesDetail;
import com.solrira.furniture.dialog.ShareDialog;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.CartApi;
import com.solrira.furniture.http.api.FurnitureApi;
import com.solrira.furniture.http.model.AddCartRes;
import com.solrira.furniture.http.model.ErrorRes;

public class SeriesDetailActivity extends MyBaseActivity implements View.OnClickListener {


    private TextView tvTitle;
    private ImageView imageShare;
    private RecyclerView recyclerView;
    private SeriesDetailAdapter detailAdapter;
    /**
     * Last successfully loaded series; the buy case in onClick and the share dialog both read from
     * it.
     */
    private BeanSeriesDetail seriesDetail;
    /**
     * Created on the first successful load only, so later loads keep the dialog built from the
     * first series' share data.
     */
    private ShareDialog shareHelper;
    /**
     * Intent extra key; when true the bottom bar starts visible, otherwise it stays hidden unless
     * a series of type "chugui" loads.
     */
    public static final String EXTRA_SHOW_BOTTOM = "show_bottom";

    private ImageView imageBack, imageKefu;
    private TextView tvDesign, tvBuy;

    private RelativeLayout rlBottom;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_series_detail);
        imageBack = (ImageView) findViewById(R.id.image_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        imageShare = (ImageView) findViewById(R.id.image_share);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_series_detail);
        // Two columns, vertical scrolling, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        tvBuy = (TextView) findViewById(R.id.tv_buy);
        // Hidden until loadSeriesDetail finds the custom type "tuijian" and shows it.
        tvBuy.setVisibility(View.GONE);
        rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom_second_home);
        rlBottom.setVisibility(View.GONE);
        imageKefu = (ImageView) findViewById(R.id.image_kefu);
        tvDesign = (TextView) findViewById(R.id.tv_design);

        imageBack.setOnClickListener(this);
        imageShare.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        imageKefu.setOnClickListener(this);
        tvDesign.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Uses rlBottom from initView, so initView must have run first. Example: an intent with
        // show_bottom=true shows the bar at once; a missing extra defaults to false and hides it.
        if (getIntent().getBooleanExtra(EXTRA_SHOW_BOTTOM, false)) {
            rlBottom.setVisibility(View.VISIBLE);
        } else {
            rlBottom.setVisibility(View.GONE);
        }
        detailAdapter = new SeriesDetailAdapter(this);
        recyclerView.setAdapter(detailAdapter);
    }

    @Override
    public void loadData() {
        // No request is made when the extra is absent or empty, which leaves the grid empty and
        // the title unset.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("virtual_cat_id")))
            loadSeriesDetail(getIntent().getStringExtra("virtual_cat_id"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_share:
                // the share dialog only exists once the series detail has loaded
                if (shareHelper != null) {
                    shareHelper.showDialog();
                }
                break;
            case R.id.tv_buy:
                // Sends one addToCart request per goods entry, each with quantity 1; for three
                // goods that is three requests and up to three toasts as results arrive.
                for (int i = 0; i < seriesDetail.getData().getGoods().size(); i++) {
                    addToCart(seriesDetail.getData().getGoods().get(i).getProduct_id(), 1);
                }
                break;
            case R.id.image_kefu:
                startActivity(new Intent(SeriesDetailActivity.this, KeFuActivity.class));
                break;
            case R.id.tv_design:
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("title", getString(R.string.design_home));
                intent.putExtra("url", "https://www.furniture-shop.example/wap/chugui.html");
                startActivity(intent);
                break;
        }
    }

    private void loadSeriesDetail(String id) {
        // Paired with hideLoading at the start of onPostRun.
        showLoading();
        FurnitureApi.getCatDetailGoods(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... msg) {

            }

            @Override
            public void onPostRun(Object... o) {
                hideLoading();
                if (o[0] instanceof BeanSeriesDetail) {
                    // Replaces any previous series; the adapter is cleared below before it gets
                    // the new one, so items from an earlier load do not remain.
                    seriesDetail = (BeanSeriesDetail) o[0];
                    if (shareHelper == null)
                        shareHelper = new ShareDialog(SeriesDetailActivity.this, seriesDetail.getData().getShare_title(), seriesDetail.getData().getShare_link(),
                                seriesDetail.getData().getShare_image(), seriesDetail.getData().getDescription());
                    tvTitle.setText(seriesDetail.getData().getVirtual_cat_name());
                    // Only "tuijian" and "chugui" change the UI here; "dashi" and any other value
                    // leave the buy button and bottom bar as they are.
                    if (seriesDetail.getData().getCustom_type().equals("tuijian")) {
                        tvBuy.setVisibility(View.VISIBLE);
                    } else if ("dashi".equals(seriesDetail.getData().getCustom_type())) {

                    } else if ("chugui".equals(seriesDetail.getData().getCustom_type())) {
                        rlBottom.setVisibility(View.VISIBLE);
                    }

                    detailAdapter.clear();
                    detailAdapter.setSeriesDetail(seriesDetail);
                }
            }
        }, id, SessionUtils.getDate());
    }

    /**
     * Adds one product to the cart, with the quantity sent as text together with the fixed values
     * "buy_now" and "goods". A success toasts the server message. A "need_login" error starts a
     * re-login, and when that succeeds it calls loadData to reload the series.
     */
    public void addToCart(String goods_id, int num) {
        showLoading();
        CartApi.addToCart(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... msg) {

            }

            @Override
            public void onPostRun(Object... o) {
                hideLoading();
                if (o[0] instanceof AddCartRes) {
                    ToastUtil.show(((AddCartRes) o[0]).data.msg);
                } else if (o[0] instanceof ErrorRes && "need_login".equals(((ErrorRes) o[0]).res)) {
                    new LoginManager(SeriesDetailActivity.this).reLogin(new LoginManager.ReLoginCallback() {
                        @Override
                        public void reLoginSuccess() {
                            loadData();
                        }
                    });
                }
            }
        }, goods_id, "" + num, "buy_now", "goods", "", SessionUtils.getDate());
    }

}
