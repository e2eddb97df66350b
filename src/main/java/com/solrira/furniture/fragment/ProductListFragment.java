/*
 * Shows the goods for one filter tab in a two-column grid and appends more pages as the user
 * scrolls to the bottom. The filter comes from the TAB_FILTER argument and is sent with the page
 * number to CartApi.getOrderList. The isLoading flag links the scroll listener to requestGoods, so
 * only one request runs at a time.
 */
package com.solrira.furniture.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.OrderGoodsAdapter;
import com.solrira.furniture.bean.BeanForOrder;
import com.solrira.furniture.helper.DividerItemDecoration;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.CartApi;

public class ProductListFragment extends BaseFragment {

    private RecyclerView goodsList;
    private OrderGoodsAdapter adapter;
    /**
     * Argument key for the filter tag; an empty or missing value sends an empty filter.
     */
    public static final String TAB_FILTER = "tab_filter";
    private String filterTag = "";
    private View progressView;
    /**
     * 1-based page. It is raised on each bottom reach and lowered only when a reply is not a
     * BeanForOrder.
     */
    private int page = 1 ;
    /**
     * Set when a request starts and cleared by its reply; the scroll listener loads nothing while
     * it is set.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(getArguments().getString(TAB_FILTER))) {
            filterTag = getArguments().getString(TAB_FILTER);
        }
    }


    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void initViews() {
        goodsList = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        goodsList.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        goodsList.setHasFixedSize(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(DividerItemDecoration.VERTICAL_LIST);
        dividerItemDecoration.setDividerColor(ContextCompat.getColor(getContext(), R.color.line));
        dividerItemDecoration.setDividerSize(1);
        goodsList.addItemDecoration(dividerItemDecoration);

        goodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //判断是否滑到底部，此方法不需要判断是什么类型的RecyclerView
                if (recyclerView.getChildCount() > 0 && !isLoading) {
                    if (recyclerView.computeVerticalScrollOffset() +
                            recyclerView.computeVerticalScrollExtent() >=
                            recyclerView.computeVerticalScrollRange()) {
                        // For example, at page 1 a bottom reach sets page to 2 before loadData, so
                        // the request asks for page 2.
                        page ++;
                        progressView.setVisibility(View.VISIBLE);
                        loadData();
                    }
                }
            }
        });

        // Assigned after the listener is added; the listener reads it only during scrolling, by
        // which time it is set.
        progressView = rootView.findViewById(R.id.ll_progress);


    }

    @Override
    public void setupAdapter() {
        adapter = new OrderGoodsAdapter(getActivity());
        goodsList.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        requestGoods();
    }


    private void requestGoods() {
        isLoading = true;
        showLoading();
        CartApi.getOrderList(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                isLoading = false;
                hideLoading();
                progressView.setVisibility(View.GONE);
                if (params[0] instanceof BeanForOrder) {
                    BeanForOrder res = (BeanForOrder) params[0];
                    // 请求到的商品列表不为空
                    if (res.getData().getGoods_list() != null && res.getData().getGoods_list().size() > 0) {
                        adapter.addGoods(res.getData().getGoods_list());
                    } else {
                        ToastUtil.show("没有更多商品啦~~~");
                    }
                } else if (page > 1) {
                    // An error or no answer undoes the page step, so the next scroll asks again.
                    page--;
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, filterTag, page + "");
    }


}
