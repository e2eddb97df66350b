/*
 * Shows the member's point balance above a paged list of rebate records. The list's scroll-state
 * listener advances page and calls loadData each time the list settles at its bottom.
 * requestRecords holds loading true until its callback arrives, then appends the returned records
 * or, on an empty page, sets noMore for good. The same callback switches between the list and the
 * empty-state text. The adapter is only created in initData, so the first loadData has to come
 * after it.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.RebateRecordAdapter;
import com.solrira.furniture.bean.BeanSolriraBRecord;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.model.ErrorRes;

public class MySolriraBActivity extends MyBaseActivity implements View.OnClickListener {
    private TextView tvTitle, tvNum, tvEmpty;
    private ImageView imageBack;
    private RecyclerView recyclerView;
    private RebateRecordAdapter adapter;
    private LinearLayout progressLayout;
    /**
     * Starts at 1 and is only ever incremented; it is sent as a string with each request.
     */
    private int page = 1;
    /**
     * loading blocks a second request while one is in flight. noMore is never cleared once set, so
     * after the first empty page no further pages are requested.
     */
    private boolean loading, noMore;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_soluxb);

        tvTitle = findViewById(R.id.tv_title);
        imageBack = findViewById(R.id.image_back);
        tvNum = findViewById(R.id.tv_num);
        tvEmpty = findViewById(R.id.tv_empty);
        progressLayout = findViewById(R.id.ll_progress);
        progressLayout.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Requiring at least one child keeps an empty list from counting as scrolled to
                // the bottom.
                if (!loading && !noMore && recyclerView.getChildCount() > 0) {
                    // 滑动偏移 + 可见高度 >= 内容总高度，说明已滑到底部，加载下一页
                    if (recyclerView.computeVerticalScrollOffset() + recyclerView.computeVerticalScrollExtent() >= recyclerView.computeVerticalScrollRange()) {
                        // Shown before the request starts; onPostRun hides it again whatever the
                        // response.
                        progressLayout.setVisibility(View.VISIBLE);
                        page++;
                        loadData();
                    }
                }
            }
        });

        imageBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.view_my_solrira_integration);
        // Reads straight through the cached member info, so that info and its data must already be
        // loaded when this screen opens.
        tvNum.setText(String.valueOf(MemberManager.getInstance().getMemberInfo().getData().getPoint()));
        adapter = new RebateRecordAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        requestRecords();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    private void requestRecords() {
        // Set before the call so bottom hits during the request are ignored until onPostRun resets
        // it.
        loading = true;
        RemoteApi.getAnnualTransaction(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                loading = false;
                progressLayout.setVisibility(View.GONE);
                // With a null first parameter only loading and the progress bar are reset; list
                // and empty-state visibility stay as they were.
                if (params[0] != null) {
                    if (params[0] instanceof BeanSolriraBRecord) {
                        BeanSolriraBRecord beanSolriraBRecord = (BeanSolriraBRecord) params[0];
                        // Example: pages 1 and 2 return records and page 3 returns none, so noMore
                        // becomes true and the "all loaded" toast shows once.
                        if (beanSolriraBRecord.getData().size() > 0) {
                            adapter.addRecords(beanSolriraBRecord.getData());
                        } else {
                            noMore = true;
                            ToastUtil.show("已加载全部数据");
                        }
                    } else if (params[0] instanceof ErrorRes) {
                        ErrorRes res = (ErrorRes) params[0];
                        ToastUtil.show(res.data);
                    }
                    // Decided from the adapter's total count rather than this page, so an error or
                    // empty page after earlier records keeps the list visible.
                    if (adapter.getItemCount() == 0) {
                        tvEmpty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, page + "", SessionUtils.getDate());
    }
}
