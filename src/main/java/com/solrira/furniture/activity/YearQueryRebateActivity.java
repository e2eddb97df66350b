/*
 * Shows a rebate description and a paged list of rebate records fetched through
 * RemoteApi.getAnnualRealtime, for the year given in the EXTRA_YEAR intent extra if there is one.
 * The RecyclerView sits inside a NestedScrollView, so paging follows the outer scroll view
 * reaching its bottom rather than the list. Pull-to-refresh clears the adapter and resets
 * pageIndex to 1, and both paths call refreshData, which shows the spinner and sends pageIndex,
 * year and the session value. The callback hides the indicators, steps pageIndex back when no bean
 * arrives, replaces the description and appends records.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.RebateRecordAdapter;
import com.solrira.furniture.bean.BeanAnnualRealTime;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;

public class YearQueryRebateActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the year; when it is missing or empty, the title falls back to a
     * generic string and the request carries an empty year.
     */
    public static final String EXTRA_YEAR = "year";
    private TextView titleView;
    private ImageView backButton;
    private SwipeRefreshLayout refreshLayout;
    private TextView describeView;
    private TextView webView;
    private NestedScrollView scrollView;
    private RecyclerView recordList;
    private LinearLayoutManager layoutManager;
    private RebateRecordAdapter adapter;
    private LinearLayout progressLayout;

    /**
     * Stays "" unless initData finds a non-empty extra; it is sent unchanged with every page
     * request.
     */
    private String year = "";
    private int pageIndex = 1;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_year_query_rebate);

        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.image_back);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.white));
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.coffee));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the adapter first makes the page-1 response start a new list; the
                // adapter comes from initData, so a pull needs initData to have run.
                adapter.clear();
                pageIndex = 1;
                refreshData();
            }
        });
        progressLayout = (LinearLayout) findViewById(R.id.ll_progress);
        progressLayout.setVisibility(View.GONE);

        describeView = (TextView) findViewById(R.id.tv_message);
        webView = (TextView) findViewById(R.id.tv_web);
        scrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        scrollView.setNestedScrollingEnabled(false);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // bottom reached: load the next page
                if (scrollView.getChildAt(0).getHeight() == scrollView.getHeight() + scrollY) {
                    progressLayout.setVisibility(View.VISIBLE);
                    pageIndex++;
                    refreshData();
                }

            }
        });

        recordList = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordList.setLayoutManager(layoutManager);
        // With its own nested scrolling off, the list moves with the enclosing NestedScrollView,
        // whose listener drives paging.
        recordList.setNestedScrollingEnabled(false);
        recordList.setHasFixedSize(true);

        backButton.setOnClickListener(this);
        webView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_YEAR))) {
            year = getIntent().getStringExtra(EXTRA_YEAR);
            // The title is the year string followed by the year_query text.
            titleView.setText(year + getString(R.string.year_query));
        } else {
            titleView.setText(R.string.year_query_rebate);
        }
        adapter = new RebateRecordAdapter();
        recordList.setAdapter(adapter);
    }

    @Override
    public void refreshData() {
        refreshLayout.setRefreshing(true);
        requestRebate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_web:
                // Opens H5Activity with the title and url passed as extras; the page address is
                // fixed in this line.
                Intent intent = new Intent(YearQueryRebateActivity.this, H5Activity.class);
                intent.putExtra("title", getString(R.string.soluxb_presentation));
                intent.putExtra("url", "http://www.shop.example/wap/subject-glory_rebate.html");
                startActivity(intent);
                break;
        }
    }

    private void requestRebate() {
        RemoteApi.getAnnualRealtime(new ApiCallbacks.ResponseListener() {
            @Override
            public void onResponse(final Object... args) {
                // Both indicators are cleared before the type checks, so any response hides them.
                refreshLayout.setRefreshing(false);
                progressLayout.setVisibility(View.GONE);
                // An error or no answer undoes the page step, so the next scroll asks again.
                if (!(args[0] instanceof BeanAnnualRealTime) && pageIndex > 1) {
                    pageIndex--;
                }
                if (args[0] != null) {
                    if (args[0] instanceof BeanAnnualRealTime) {
                        BeanAnnualRealTime bean = (BeanAnnualRealTime) args[0];
                        // The description is overwritten on every successful page, not just page
                        // 1, so it always shows the latest response's text.
                        describeView.setText(bean.getData().getDescribe());
                        if (bean.getData().getRecord().size() > 0) {
                            // An empty record list leaves pageIndex raised and only shows a toast;
                            // non-empty pages are added after the existing rows.
                            adapter.addRecords(bean.getData().getRecord());
                        } else {
                            ToastUtil.showToast("已加载全部数据");
                        }


                    } else if (args[0] instanceof ErrorRes) {
                        ErrorRes bean = (ErrorRes) args[0];
                        // The error's data field becomes the toast text.
                        ToastUtil.showToast(bean.data);
                    }
                }
            }

            @Override
            public void onFailure(Object... args) {

            }

            @Override
            public boolean isCanceled() {
                return false;
            }
        }, pageIndex + "", year, SessionUtils.getDate());
    }
}
