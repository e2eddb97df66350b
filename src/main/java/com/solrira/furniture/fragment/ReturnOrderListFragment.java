/*
 * Shows a paged, pull-to-refresh list of either after-sale return orders or refunds, chosen once
 * from the MyOrderTag argument. loadData fetches pages into ReturnOrderAdapter. Pulling down or an
 * EventOrderChange clears the list and asks for page 1, and scrolling to the bottom asks for the
 * next page. The page counter and canLoadMore are shared by the scroll listener and the reply
 * callbacks, which step the page back when a request fails or returns nothing. initViews must run
 * before setupAdapter, which needs recyclerView, and both must run before any load.
 */
package com.solrira.furniture.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.activity.RefundProgressActivity;
import com.solrira.furniture.activity.ReturnOrderDetailActivity;
import com.solrira.furniture.adapter.ReturnOrderAdapter;
import com.solrira.furniture.event.EventOrderChange;
import com.solrira.furniture.helper.DividerItemDecoration;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.ReturnOrderDataData;
import com.solrira.furniture.http.model.ReturnOrderRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReturnOrderListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private ReturnOrderAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private LinearLayout progressLayout;
    private TextView emptyView;
    /**
     * Number of the last requested page, starting at 1. It is raised before a scroll load and
     * lowered again when that load brings nothing.
     */
    private int page = 1;
    /**
     * Either after_list or refund_list; any other value makes loadData fetch nothing.
     */
    private String orderTag = "after_list";
    /**
     * False while a scroll-triggered page load is waiting for its reply.
     */
    private boolean canLoadMore = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so orderChange only runs while the
        // fragment exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // A missing key gives null, which isEmpty treats as empty, so the after_list default is
        // kept.
        if (!TextUtils.isEmpty(bundle.getString("MyOrderTag"))) {
            orderTag = bundle.getString("MyOrderTag");
        }
    }

    @Subscribe
    public void orderChange(EventOrderChange eventOrderChange) {
        if (eventOrderChange.isChange()) {
            // Only events that report a change reload the list from page 1.
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refresh_recyclerview, container, false);
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getActivity(), R.color.white));
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.coffee));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The spinner shows before the first load and is cleared when a reply comes back.
        refreshLayout.setRefreshing(true);
        // progress
        progressLayout = (LinearLayout) rootView.findViewById(R.id.ll_progress);
        // Shown only while a scroll-triggered page load runs.
        progressLayout.setVisibility(View.GONE);
        // recycler view
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // dividing line
        DividerItemDecoration decoration = new DividerItemDecoration(DividerItemDecoration.VERTICAL_LIST);
        decoration.setDividerColor(ContextCompat.getColor(getActivity(), R.color.line_color));
        decoration.setDividerSize(1);
        recyclerView.addItemDecoration(decoration);
        // when scroll, if at the end, load more
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs on scroll state changes, not per pixel, so the refresh toggle and the end
                // check update only when scrolling starts, settles or stops.
                if (recyclerView.computeVerticalScrollOffset() == 0) {
                    // 滚动到顶部才可刷新
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }

                if (recyclerView.getChildCount() > 0) {
                    // Offset plus extent is the bottom edge of the visible window in scroll units.
                    // With a range of 2000, an extent of 800 and an offset of 1200 it equals 2000,
                    // so the end is reached and the next page is requested.
                    int lastVisibleItemPosition = recyclerView.computeVerticalScrollOffset()
                                                    + recyclerView.computeVerticalScrollExtent();

                    // canLoadMore is cleared before the request so further scroll-state changes
                    // cannot start a second load of the same page. A reply sets it back.
                    if ((lastVisibleItemPosition >= recyclerView.computeVerticalScrollRange()) && canLoadMore) {
                        canLoadMore = false;
                        progressLayout.setVisibility(View.VISIBLE);
                        page++;
                        loadData();
                    }
                }
            }
        });
        // empty view
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
    }

    private void refresh() {
        // Cleared before the request, so the page 1 reply fills an empty adapter and the empty
        // view appears if that page brings nothing.
        adapter.clearOrders();
        page = 1;
        loadData();
    }

    @Override
    public void setupAdapter() {
        // Needs recyclerView from initViews; refresh and loadData need this adapter.
        adapter = new ReturnOrderAdapter(getActivity());
        adapter.setOnOrderActionListener(new ReturnOrderAdapter.OnOrderActionListener() {
            @Override
            public void onOrderClick(View view, int position, ReturnOrderDataData orderData) {
                //跳转到退货单详情
                Intent intent = new Intent(getActivity(), ReturnOrderDetailActivity.class);
                // The return detail screen gets only return_id; the refund screen below also gets
                // order_id and the status label.
                intent.putExtra("return_id", orderData.return_id);
                startActivity(intent);
            }

            @Override
            public void onAlternateOrderClick(View view, int position, ReturnOrderDataData orderData) {
                //跳转到退款单详情
                Intent intent = new Intent(getActivity(), RefundProgressActivity.class);
                intent.putExtra("refund_id", orderData.refund_id);
                intent.putExtra("order_id", orderData.order_id);
                intent.putExtra("status", orderData.status_name);
                startActivity(intent);
            }

            @Override
            public void onReapplyClick(View view, int position, ReturnOrderDataData orderData) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Starts the request for the current page and sets alternate mode, so rows render as
        // refunds only for refund_list; an unknown tag starts nothing.
        switch (orderTag) {
            case "after_list":
                loadAfterList();
                adapter.setAlternateMode(false);
                break;
            case "refund_list":
                loadRefundList();
                adapter.setAlternateMode(true);
                break;
        }
    }

    private void loadAfterList() {
        ApiCallbacks.ApiCallback apiCallback = new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                // Each reply clears every loading indicator and re-arms scroll loading before its
                // result is examined.
                canLoadMore = true;
                progressLayout.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                // An error or no answer undoes the page step, so the next scroll asks again.
                if (!(params[0] instanceof ReturnOrderRes) && page > 1) {
                    page--;
                }
                // The rollback above ran only for replies that were not a success, so a failed
                // page is stepped back once. A successful but empty page is stepped back here
                // instead: an empty page 3 returns the counter to 2, so the next scroll asks for
                // page 3 again.
                if (params[0] instanceof ReturnOrderRes) {
                    ReturnOrderRes res = (ReturnOrderRes) params[0];
                    if ((res.data.data != null) && (res.data.data.size() > 0)) {
                        adapter.addOrders(res.data.data);
                    } else {
                        // no more orders after the first page: step the page back. An empty first
                        // load shows the empty view instead.
                        if (page > 1) {
                            page--;
                            ToastUtil.show(getString(R.string.no_order));
                        }
                    }

                } else if (params[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) params[0];
                    // need_login starts a re-login whose success callback is empty, so the list is
                    // not reloaded after signing in. The server message is shown for every error
                    // reply.
                    if ("need_login".equals(res.res)) {
                        LoginManager loginManager = new LoginManager(getActivity());
                        loginManager.reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {
                            }
                        });
                    }
                    ToastUtil.show(res.data);
                }

                // Based on the adapter's total after this reply, so a failed later page keeps
                // earlier rows visible.
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        };

        // The callback reads the page field when the reply arrives, not the value sent here.
        ShopApi.getAfterSaleList(apiCallback, page + "", SessionUtils.getDate());
    }

    private void loadRefundList() {
        // Handles replies exactly as loadAfterList does; only the request differs.
        ApiCallbacks.ApiCallback apiCallback = new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                canLoadMore = true;
                progressLayout.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                // An error or no answer undoes the page step, so the next scroll asks again.
                if (!(params[0] instanceof ReturnOrderRes) && page > 1) {
                    page--;
                }
                if (params[0] instanceof ReturnOrderRes) {
                    ReturnOrderRes res = (ReturnOrderRes) params[0];
                    if ((res.data.data != null) && (res.data.data.size() > 0)) {
                        adapter.addOrders(res.data.data);
                    } else {
                        // no more orders, step the page back
                        if (page > 1) {
                            page--;
                            ToastUtil.show(getString(R.string.no_order));
                        }
                    }

                } else if (params[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) params[0];
                    if ("need_login".equals(res.res)) {
                        LoginManager loginManager = new LoginManager(getActivity());
                        loginManager.reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {
                            }
                        });
                    }
                    ToastUtil.show(res.data);
                }

                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailUI(Object... params) {

            }
        };

        // Refunds come from getRefundList, with the same page and session arguments as the
        // after-sale request.
        ShopApi.getRefundList(apiCallback, page + "", SessionUtils.getDate());
    }

}
