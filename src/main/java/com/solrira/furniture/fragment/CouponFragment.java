/*
 * Lists vouchers filtered by the "coupon_status" argument, with pull-to-refresh and paging on
 * scroll. The page field is the shared cursor: pull-to-refresh clears the adapter and resets it to
 * 1, reaching the bottom of the list increments it, and requestData sends it with each request.
 * The response handler appends any results and steps page back when nothing new arrived.
 * Afterwards either the list or an empty-state text is shown, depending on whether the adapter
 * holds any item.
 */
package com.solrira.furniture.fragment;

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
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.CouponAdapter;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.CouponRes;
import com.solrira.furniture.http.model.ErrorRes;

/**
 * 代金券列表Fragment
 */

public class CouponFragment extends BaseFragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private View progressLayout;

    private CouponAdapter adapter;
    /**
     * Page number sent by requestData as a string, starting at 1.
     */
    private int page = 1;
    /**
     * Stays the empty string when the argument is missing or empty, and is passed both to the
     * adapter and to every request.
     */
    private String couponStatus = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which runs before onCreateView, so couponStatus is set by the time
        // setupAdapter builds the adapter.
        if (!TextUtils.isEmpty(getArguments().getString("coupon_status"))) {
            couponStatus = getArguments().getString("coupon_status");
        }
    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refresh_recyclerview, container, false);
    }

    @Override
    public void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.coffee));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before the request makes the reply for page 1 replace the list instead
                // of being appended to it.
                adapter.clearCoupons();
                page = 1;
                loadData();
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the list is scrolled to the very top, so
                // dragging down inside the list scrolls it instead of refreshing.
                if (recyclerView.computeVerticalScrollOffset() == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }

                // Loads the next page when visible extent plus offset reaches the full range, that
                // is, when the last item is fully shown; e.g. extent 800 plus offset 1200 meets
                // range 2000. An empty list never triggers this. The isRefreshing check stops
                // further scroll events from sending another request while one is running, because
                // loadData sets the refreshing state.
                if (recyclerView.getChildCount() > 0 && !swipeRefreshLayout.isRefreshing()
                        && (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset())
                        >= recyclerView.computeVerticalScrollRange()) {
                    page++;
                    progressLayout.setVisibility(View.VISIBLE);
                    loadData();
                }
            }
        });
        recyclerView.setHasFixedSize(true);

        // Footer progress indicator, visible only while a further page is loading.
        progressLayout = rootView.findViewById(R.id.ll_progress);
        progressLayout.setVisibility(View.GONE);

        emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
    }

    @Override
    public void setupAdapter() {
        adapter = new CouponAdapter(getActivity(), couponStatus, false);
        recyclerView.setAdapter(adapter);

        emptyText.setText(getString(R.string.empty_coupon));
    }

    @Override
    public void loadData() {
        // Setting the refreshing state here also blocks the scroll listener's next-page trigger
        // until the response arrives.
        swipeRefreshLayout.setRefreshing(true);
        requestData();
    }

    private void requestData() {
        ShopApi.getCouponList(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                // Both indicators are hidden on every response, whatever its type.
                swipeRefreshLayout.setRefreshing(false);
                progressLayout.setVisibility(View.GONE);
                // An error or no answer undoes the page step, so the next scroll asks again.
                if (!(params[0] instanceof CouponRes) && page > 1) {
                    page--;
                }
                if (params[0] instanceof CouponRes) {
                    CouponRes model = (CouponRes) params[0];
                    // An empty page means there is no more data, so the page counter is stepped
                    // back and the next scroll to the bottom asks for the same page again.
                    if (model.data != null && model.data.size() > 0) {
                        adapter.addCoupons(model.data);
                    } else {
                        page--;
                    }
                    // The empty text depends on the adapter's total count, not on this page, so an
                    // empty later page keeps the items already loaded visible.
                    if (adapter.getItemCount() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                    }
                } else if (params[0] instanceof ErrorRes) {
                    ErrorRes model = (ErrorRes) params[0];
                    // A "need_login" reply starts a re-login whose success callback does nothing,
                    // so the list reloads only on a later refresh or scroll. The reply's message
                    // is shown as a toast either way.
                    if ("need_login".equals(model.res)) {
                        new LoginManager(getActivity()).reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {

                            }
                        });
                    }
                    ToastUtil.show(model.data);
                }
            }

            @Override
            public void onFailUI(Object... params) {
            }
        }, couponStatus, page + "", "", "", SessionUtils.getDate());
    }
}
