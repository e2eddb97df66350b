/*
 * Lists the goods-joint entries fetched for the product passed as the "product" argument, one per
 * row, and opens a GoodsAddCartDialog for an entry whose add action fires. loadData requests the
 * joints by the product's goods id. The response refills the adapter and decides whether the
 * empty-state text shows.
 */
package com.solrira.furniture.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.ProductGroupAdapter;
import com.solrira.furniture.bean.BeanGoodsJoint;
import com.solrira.furniture.bean.BeanProductDetail;
import com.solrira.furniture.dialog.GoodsAddCartDialog;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.FurnitureApi;

/**
 * 组合
 */
public class ProductGroupFragment extends BaseFragment {

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    Unbinder unbinder;

    private ProductGroupAdapter adapter;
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
        // The empty-state text is set once here; only loadGroupData decides whether it is visible.
        tvEmpty.setText("\u7ec4\u5408\u51c6\u5907\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85\uff01");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void setupAdapter() {
        adapter = new ProductGroupAdapter(new ProductGroupAdapter.OnGroupAddListener() {
            @Override
            public void onAddClick(BeanGoodsJoint.DataBean beanDataBean) {
                // A new dialog is built for every add click, so each one shows the entry that was
                // clicked.
                new GoodsAddCartDialog(getActivity(), beanDataBean).show();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        loadGroupData();
    }

    private void loadGroupData() {
        FurnitureApi.getGoodsJoint(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(final Object... data) {
                // Skips the update if the fragment has left its activity before the response
                // arrives.
                if (getActivity() == null) return;
                if (data[0] instanceof BeanGoodsJoint) {
                    final BeanGoodsJoint groupResult = (BeanGoodsJoint) data[0];
                    // Items are replaced only when the response has at least one entry; an empty
                    // or missing list leaves the current items in place.
                    if (groupResult.getData() != null && groupResult.getData().size() > 0) {
                        adapter.clearItems();
                        adapter.addItems(groupResult.getData());
                    }
                    // The empty text follows the adapter, not the response. A first load with zero
                    // entries shows it, but if three items were loaded earlier and a later
                    // response is empty, the three stay and the text remains hidden.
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
