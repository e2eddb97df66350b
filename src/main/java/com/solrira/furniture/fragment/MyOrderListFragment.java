/*
 * Shows one tab of the user's orders as a paged list with pull-to-refresh, and sends each order
 * action to the screen that handles it. The tab comes from the MyOrderTag argument and is sent
 * with the page number on each ShopApi.getMyOrders call; replies are appended to OrderAdapter. The
 * scroll listener and the request callback share pageNo and canLoadMore. Reaching the bottom
 * raises pageNo and blocks further loads until a reply arrives, and failed or empty later pages
 * roll pageNo back. A pull, or an EventOrderChange posted on the default EventBus, clears the list
 * and starts again from page 1.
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
import com.solrira.furniture.activity.ApplyRefundActivity;
import com.solrira.furniture.activity.BuyServiceActivity;
import com.solrira.furniture.activity.CancelOrderActivity;
import com.solrira.furniture.activity.ChangingRefundActivity;
import com.solrira.furniture.activity.MyOrderDetailActivity;
import com.solrira.furniture.activity.SetBillActivity;
import com.solrira.furniture.activity.SolriraPayActivity;
import com.solrira.furniture.adapter.OrderAdapter;
import com.solrira.furniture.dialog.NormalDialog;
import com.solrira.furniture.event.EventOrderChange;
import com.solrira.furniture.helper.DividerItemDecoration;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.MyOrderData;
import com.solrira.furniture.http.model.MyOrderRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyOrderListFragment extends BaseFragment {

    /**
     * Its spinner covers every request: loadData turns it on and every reply turns it off.
     */
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private RecyclerView orderList;
    private OrderAdapter orderAdapter;
    /**
     * Footer spinner, shown only while the scroll listener has a next page requested.
     */
    private LinearLayout progressLayout;
    /**
     * 1-based page sent to the server. Rollbacks happen only above 1 and refresh resets it to 1,
     * so it never drops below 1.
     */
    private int pageNo = 1;
    /**
     * Tab filter sent with each request; it is "all" unless the arguments name another tab.
     */
    private String orderTag;
    /**
     * Cleared when a next page is requested and set again by every onPostRun reply, so one bottom
     * reach starts only one request.
     */
    private boolean canLoadMore = true;
    /**
     * Shown in place of the list whenever the adapter holds no orders after a reply.
     */
    private TextView emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册eventBus
        EventBus.getDefault().register(this);

        // getArguments must not be null here; a missing or empty MyOrderTag keeps the default.
        Bundle bundle = getArguments();
        orderTag = "all";
        if (!TextUtils.isEmpty(bundle.getString("MyOrderTag"))) {
            orderTag = bundle.getString("MyOrderTag");
        }
    }


    @Subscribe
    public void orderChange(EventOrderChange eventOrderChange) {
        // Any order change reported elsewhere reloads this tab from page 1, so the statuses shown
        // are refreshed.
        if (eventOrderChange.isChange()) {
            refreshOrders();
        }
    }


    @Override
    public void onDestroy() {
        // 注销eventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refresh_recyclerview, container, false);
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getActivity(), R.color.white));
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.coffee));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from page 1 and drops the pages loaded so far.
                refreshOrders();
            }
        });

        progressLayout = (LinearLayout) rootView.findViewById(R.id.ll_progress);
        progressLayout.setVisibility(View.GONE);

        orderList = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(DividerItemDecoration.VERTICAL_LIST);
        dividerItemDecoration.setDividerColor(ContextCompat.getColor(getActivity(), R.color.line_color));
        dividerItemDecoration.setDividerSize(1);
        orderList.addItemDecoration(dividerItemDecoration);

        orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 判断top值，在顶部时才启用下拉刷新功能
                if (recyclerView.computeVerticalScrollOffset() == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }

                //判断是否滑到底部，此方法不需要判断是什么类型的RecyclerView
                if (recyclerView.getChildCount() > 0) {
                    // For example, with range 2000, extent 800 and offset 1200, the sum is 2000 >=
                    // 2000, so the next page is requested. This check runs only when the scroll
                    // state changes, not on every scroll step.
                    if (recyclerView.computeVerticalScrollOffset() +
                            recyclerView.computeVerticalScrollExtent() >=
                            recyclerView.computeVerticalScrollRange()) {
                        // pageNo is raised before loadData so the request carries the new page;
                        // canLoadMore stays false until onPostRun runs.
                        if (canLoadMore) {
                            canLoadMore = false;
                            progressLayout.setVisibility(View.VISIBLE);
                            pageNo++;
                            loadData();
                        }
                    }
                }
            }
        });

        emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
    }

    // 下拉刷新订单列表
    private void refreshOrders() {
        // Clearing first makes the page 1 reply replace the list instead of extending it.
        // orderAdapter must already exist, so setupAdapter has to run before any refresh.
        orderAdapter.clearOrders();
        pageNo = 1;
        loadData();
    }

    @Override
    public void setupAdapter() {
        // Each callback forwards the tapped order's id to the screen that handles that action.
        orderAdapter = new OrderAdapter(getActivity());
        orderAdapter.setOnOrderActionListener(new OrderAdapter.OnOrderActionListener() {
            @Override
            public void onSetBill(View view, int position, MyOrderData orderData) {
                Intent intentSetBill = new Intent(getActivity(), SetBillActivity.class);
                intentSetBill.putExtra("order_id", orderData.order_id);
                startActivity(intentSetBill);
            }

            @Override
            public void onDetail(View view, int position, MyOrderData orderData) {
                Intent intentOrderDetail = new Intent(getActivity(), MyOrderDetailActivity.class);
                intentOrderDetail.putExtra("order_id", orderData.order_id);
                startActivity(intentOrderDetail);
            }

            @Override
            public void onCancel(View view, int position, MyOrderData orderData) {
                Intent intent = new Intent(getActivity(), CancelOrderActivity.class);
                intent.putExtra("order_id", orderData.order_id);
                startActivity(intent);
            }

            @Override
            public void onPay(View view, int position, MyOrderData orderData) {
                Intent intent = new Intent(getActivity(), SolriraPayActivity.class);
                // CLEAR_TOP reuses a pay screen already in the task and closes the screens above
                // it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("order_id", orderData.order_id);
                intent.putExtra("cur_money", orderData.cur_amount);
                startActivity(intent);
            }

            @Override
            public void onRefund(View view, int position, MyOrderData orderData) {
                Intent intent = new Intent(getActivity(), ApplyRefundActivity.class);
                intent.putExtra("order_id", orderData.order_id);
                startActivity(intent);
            }

            @Override
            public void onAfterSales(View view, int position, MyOrderData orderData) {
                Intent intent = new Intent(getActivity(), ChangingRefundActivity.class);
                intent.putExtra("order_id", orderData.order_id);
                startActivity(intent);
            }

            @Override
            public void onDelete(View view, final int position, final MyOrderData orderData) {
                // Asks for confirmation before deleting; cancelling sends nothing.
                new NormalDialog(getActivity(), "删除订单", "是否删除" + orderData.order_id + "订单?", "删除", "取消", new NormalDialog.NormalDialogListener() {
                    @Override
                    public void onPositive(View button) {
                        ShopApi.deleteOrder(new ApiCallbacks.ApiCallback() {
                            @Override
                            public boolean onPreRun() {
                                return false;
                            }

                            @Override
                            public void onPostRun(Object... params) {
                                // The delete reply arrives as ErrorRes even on success. Its data
                                // is always shown as a toast, and only res "succ" removes the row.
                                if (params[0] instanceof ErrorRes) {
                                    ErrorRes errorRes = (ErrorRes)params[0];
                                    ToastUtil.show(errorRes.data);
                                    if ("succ".equals(errorRes.res)) {
                                        // position was captured when the dialog opened, so the row
                                        // removed is whichever one sits at that index when the
                                        // reply arrives.
                                        orderAdapter.removeItem(position);
                                    }
                                }
                            }

                            @Override
                            public void onFailUI(Object... params) {

                            }
                        }, orderData.order_id);
                    }

                    @Override
                    public void onNegative(View button) {

                    }
                }).show();
            }

            @Override
            public void onBuyService(View view, int position, MyOrderData orderData) {
                Intent intent = new Intent(getActivity(), BuyServiceActivity.class);
                intent.putExtra("order_id", orderData.order_id);
                // isfastbuy is passed to the service purchase screen as the string "1".
                intent.putExtra("isfastbuy", "1");
                startActivity(intent);
            }
        });
        orderList.setAdapter(orderAdapter);
    }

    @Override
    public void loadData() {
        // The top spinner shows for every page, including next-page loads.
        refreshLayout.setRefreshing(true);
        requestOrders();
    }


    private void requestOrders() {

        // The page number is read when the call is made and sent as a string, together with the
        // tab and the session date.
        ShopApi.getMyOrders(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                // These resets run for every onPostRun reply, success or not, so the next bottom
                // scroll can load again.
                canLoadMore = true;
                progressLayout.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                // An error or no answer undoes the page step, so the next scroll asks again.
                if (!(params[0] instanceof MyOrderRes) && pageNo > 1) {
                    pageNo--;
                }

                // getActivity is checked so results are not applied after detaching; in that case
                // pageNo keeps its step.
                if (getActivity() != null && params[0] instanceof MyOrderRes) {
                    MyOrderRes res = (MyOrderRes) params[0];
                    // 请求到的订单列表不为空
                    if (res.data != null && res.data.size() > 0) {
                        orderAdapter.addOrders(res.data);
                    } else {
                        // An empty later page rolls pageNo back and tells the user there are no
                        // more orders. For example, if page 3 returns no rows, pageNo goes back to
                        // 2 and the next bottom scroll asks for page 3 again. An empty page 1 just
                        // leaves the list empty.
                        if (pageNo > 1) {
                            pageNo--;
                            ToastUtil.show(getString(R.string.no_order));
                        }
                    }
                } else if (params[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes)params[0];
                    // need_login starts a re-login with an empty callback, so this list is not
                    // reloaded afterwards; the error text is shown as a toast for every ErrorRes.
                    if ("need_login".equals(errorRes.res)) {  //重新登录
                        new LoginManager(getActivity()).reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {
                            }
                        });
                    }
                    ToastUtil.show(errorRes.data);
                }

                // 没有数据展示无订单页面
                if (orderAdapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    orderList.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    orderList.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, orderTag, pageNo + "", SessionUtils.getDate());
    }

}
