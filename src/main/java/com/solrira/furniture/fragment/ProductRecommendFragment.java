/*
 * Shows buy-link entries fetched for the product passed as the "product" argument in a two-column
 * grid, with an empty-state text when none come back. loadData requests them by goods id, and each
 * successful response replaces the adapter's contents.
 */
package com.solrira.furniture.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.ProductRecommendAdapter;
import com.solrira.furniture.bean.BeanGoodsBuyLink;
import com.solrira.furniture.bean.BeanProductDetail;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.FurnitureApi;

public class ProductRecommendFragment extends BaseFragment {

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Unbinder unbinder;

    private ProductRecommendAdapter adapter;
    private BeanProductDetail productDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().getParcelable("product") != null) {
            productDetail = getArguments().getParcelable("product");
        }
    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void initViews() {
        unbinder = ButterKnife.bind(this, rootView);
        // The text is set once; loadRecommendData only toggles its visibility.
        tvEmpty.setText("\u51c6\u5907\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85\uff01");
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
    }

    @Override
    public void setupAdapter() {
        adapter = new ProductRecommendAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Each call issues a new request, and its result replaces what earlier requests loaded.
        loadRecommendData();
    }

    private void loadRecommendData() {
        FurnitureApi.getGoodsBuyLink(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(Object... results) {
                // Returns early when the response arrives after the fragment has left its
                // activity.
                if (getActivity() == null) return;
                if (results[0] instanceof BeanGoodsBuyLink) {
                    BeanGoodsBuyLink link = (BeanGoodsBuyLink) results[0];
                    // Unlike the group list, the items are always replaced, so an empty response
                    // clears what was shown: two earlier items and an empty reply leave zero items
                    // and show the empty text.
                    adapter.clearItems();
                    adapter.addItems(link.getData());
                    // Visibility follows the adapter's count after the refill.
                    if (adapter.getItemCount() == 0) {
                        tvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailUI(Object... results) {

            }

            @Override
            public boolean onPreRun() {
                return false;
            }
        }, productDetail.getData().getProduct_basic().getGoods_id());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
