/*
 * Shows a two-column grid of third-level category entries for the category id and flag taken from
 * the arguments. Arguments are read in onCreate, so catId and flag are set before BaseFragment's
 * onCreateView binds the views, attaches the adapter and calls loadData. Each request shows the
 * wait dialog and hides it once a response arrives.
 */
package com.solrira.furniture.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.ThirdCatAdapter;
import com.solrira.furniture.bean.BeanThirdCat;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.FurnitureApi;

/**
 * 三级分类Fragment
 */

public class ThirdCatFragment extends BaseFragment {
    private ThirdCatAdapter adapter;
    /**
     * Stays null when the argument is missing or empty; the request is still sent with that value.
     */
    private String catId;
    private String flag;

    Unbinder unbinder;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!TextUtils.isEmpty(getArguments().getString("virtual_cat_id"))) {
            catId = getArguments().getString("virtual_cat_id");
        }

        if (!TextUtils.isEmpty(getArguments().getString("flag"))) {
            flag = getArguments().getString("flag");
        }
    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void initViews() {
        // Binding must happen here, the first step after rootView is set, because setupAdapter
        // uses recyclerView right after.
        unbinder = ButterKnife.bind(this, rootView);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
    }

    @Override
    public void setupAdapter() {
        adapter = new ThirdCatAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        requestData();
    }

    private void requestData() {
        showLoading();
        FurnitureApi.getThirdCat(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                // The activity check skips updating once the fragment is detached. The adapter is
                // cleared before the new data is set, so a reload replaces the grid instead of
                // extending it.
                if (getActivity() != null && params[0] instanceof BeanThirdCat) {
                    BeanThirdCat model = (BeanThirdCat) params[0];
                    adapter.clear();
                    adapter.setData(model.getData());
                }
                // Runs for any response type, so the dialog closes even when the result is not a
                // BeanThirdCat.
                hideLoading();
            }

            @Override
            public void onFailUI(Object... params) {
            }
        }, catId, flag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view is torn down, since the fragment instance can
        // outlive its view.
        unbinder.unbind();
    }
}
