/*
 * Shows a product's parameters in a vertical RecyclerView. The view is bound and given a layout
 * manager, a fresh ProductDetailAdapter is attached, and loadData fetches the parameters for the
 * product_id argument through FurnitureApi. A successful response replaces the adapter's contents,
 * and failures leave the list as it was.
 */
package com.solrira.furniture.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.ProductDetailAdapter;
import com.solrira.furniture.bean.BeanGetParameter;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.FurnitureApi;

/**
 * Lists the parameters of a product.
 */
public class ProductArgumentFragment extends BaseFragment {
    Unbinder unbinder;

    @BindView (R.id.recyclerView)
    RecyclerView recyclerView;

    private ProductDetailAdapter adapter;
    private String productId;


    @Override
    public View createView (ViewGroup container)
    {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void initViews ()
    {
        unbinder = ButterKnife.bind(this, rootView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void setupAdapter ()
    {
        adapter = new ProductDetailAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData ()
    {
        // TextUtils.isEmpty is true for both null and an empty string, so without a product id no
        // request is made and the list stays empty.
        if (!TextUtils.isEmpty(getArguments().getString("product_id"))) {
            productId = getArguments().getString("product_id");

            requestParameters();
        }
    }

    private void requestParameters()
    {
        FurnitureApi.getParameter(new ApiCallbacks.ApiCallback() {

            @Override
            public boolean onPreRun ()
            {
                return false;
            }

            @Override
            public void onPostRun (Object... params)
            {
                // The response can arrive after the fragment has left its activity; in that case
                // the adapter is not touched.
                if (getActivity() == null) {return;}

                // Only a BeanGetParameter result changes the list; any other object in params[0]
                // is ignored.
                if (params[0] instanceof BeanGetParameter) {
                    BeanGetParameter bean = (BeanGetParameter)params[0];

                    // Cleared first so that a reload does not stack new rows on top of the
                    // previous ones.
                    adapter.clear();
                    adapter.bindParameter(bean);
                }
            }

            @Override
            public void onFailUI (Object... params)
            {

            }
        }, productId);
    }

    @Override
    public void onDestroyView ()
    {
        super.onDestroyView();
        unbinder.unbind();
    }
}
