/*
 * Shows a paged list of records fetched through RemoteApi.getAnnualTransaction in a RecyclerView.
 * Pull-to-refresh restarts at page 1, and scrolling to the bottom loads the next page. Both paths
 * change pageIndex and then call refreshData, which turns the spinner on and sends the request.
 * The response callback hides the indicators, steps pageIndex back when no record bean arrives,
 * appends rows to the adapter and switches between the list and an empty-state text. pageIndex is
 * the state shared by the refresh listener, the scroll listener and the callback.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.RebateRecordAdapter;
import com.solrira.furniture.bean.BeanSolriraBRecord;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;

public class SolriraBDealRecordActivity extends MyBaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backButton;
    private TextView emptyView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recordList;
    private RebateRecordAdapter adapter;
    private LinearLayout progressLayout;
    /**
     * 1-based page number sent with the next request; reset to 1 by pull-to-refresh and raised by
     * the bottom-of-list check.
     */
    private int pageIndex = 1;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_soluxb_deal_record);

        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.image_back);
        emptyView = (TextView) findViewById(R.id.tv_empty);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.white));
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.coffee));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before the page-1 request makes its rows replace the list instead of
                // following the old ones. The adapter is only created in initData, so this
                // listener relies on initData having run before a pull.
                adapter.clear();
                pageIndex = 1;
                refreshData();
            }
        });
        progressLayout = (LinearLayout) findViewById(R.id.ll_progress);
        progressLayout.setVisibility(View.GONE);
        recordList = (RecyclerView) findViewById(R.id.recyclerView_record);
        recordList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recordList.setHasFixedSize(true);
        recordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The pull gesture is only allowed while the list sits at its very top (offset 0),
                // so a downward drag in the middle of the list scrolls instead of refreshing.
                if (recyclerView.computeVerticalScrollOffset() == 0) {
                    // 状态——》滑动列表到列表第一项的位置，即顶部
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
                if (recordList.getChildCount() > 0) {
                    //滑动过的距离
                    int scrolledDistance = recordList.computeVerticalScrollOffset();
                    //列表展示区域的高度
                    int extent = recordList.computeVerticalScrollExtent();
                    //列表所有内容的高度
                    int range = recordList.computeVerticalScrollRange();
                    // Bottom test: for example, offset 1200 + visible 800 >= content 2000 means
                    // the last row is on screen. The isRefreshing check skips this while a request
                    // is open, because refreshData sets refreshing true and onResponse clears it.
                    if (scrolledDistance + extent >= range && !refreshLayout.isRefreshing()) {
                        progressLayout.setVisibility(View.VISIBLE);
                        // 请求第+1页的数据；
                        pageIndex++;
                        refreshData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText(getString(R.string.view_my_soluxb2));
        // Created here rather than in initView, so both listeners wired there depend on this
        // having run.
        adapter = new RebateRecordAdapter();
        recordList.setAdapter(adapter);
    }

    @Override
    public void refreshData() {
        // The spinner state also serves as the busy flag that the scroll listener reads before
        // asking for another page.
        refreshLayout.setRefreshing(true);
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

    /**
     * Sends the current pageIndex as a decimal string with the session token. A null result
     * changes nothing but the indicators and the page step. An empty page leaves pageIndex
     * advanced and only shows a toast.
     */
    private void requestRecords() {
        RemoteApi.getAnnualTransaction(new ApiCallbacks.ResponseListener() {
            @Override
            public void onResponse(final Object... args) {
                // Both indicators are hidden first so they clear for every response, including a
                // null or error one.
                progressLayout.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                // An error or no answer undoes the page step, so the next scroll asks again.
                if (!(args[0] instanceof BeanSolriraBRecord) && pageIndex > 1) {
                    pageIndex--;
                }
                if (args[0] != null) {
                    if (args[0] instanceof BeanSolriraBRecord) {
                        BeanSolriraBRecord bean = (BeanSolriraBRecord) args[0];
                        if (bean.getData().size() > 0) {
                            // New rows are added after the rows already shown; only
                            // pull-to-refresh empties the adapter.
                            adapter.addRecords(bean.getData());
                        } else {
                            ToastUtil.showToast("已加载全部数据");
                        }
                    } else if (args[0] instanceof ErrorRes) {
                        ErrorRes bean = (ErrorRes) args[0];
                        // The error's data field is used directly as the toast text.
                        ToastUtil.showToast(bean.data);
                    }
                    // The choice rests on the adapter's total row count, not on this page. A later
                    // empty page keeps earlier rows visible, while a first page with no rows shows
                    // the empty text instead of the list.
                    if (adapter.getItemCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recordList.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recordList.setVisibility(View.VISIBLE);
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
        }, pageIndex + "", SessionUtils.getDate());
    }
}
