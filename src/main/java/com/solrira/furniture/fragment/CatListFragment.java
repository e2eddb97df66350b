/*
 * Lists the child categories of the category given by the "virtual_cat_id" argument vertically,
 * and opens the series detail screen for a tapped entry. The request starts from loadData, which
 * BaseFragment calls once the adapter is attached, and its result replaces whatever the adapter
 * held. The "show_bottom" argument is passed on unchanged to the detail screen.
 */
package com.solrira.furniture.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrira.furniture.R;
import com.solrira.furniture.activity.SeriesDetailActivity;
import com.solrira.furniture.adapter.DesignerAdapter;
import com.solrira.furniture.bean.BeanSecondCatMenu;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.FurnitureApi;

public class CatListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private DesignerAdapter adapter;

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setupAdapter() {
        adapter = new DesignerAdapter(getActivity());
        adapter.setOnDesignerClickListener(new DesignerAdapter.OnDesignerClickListener() {
            @Override
            public void onItemClick(View view, int position, BeanSecondCatMenu.DataBean.CatsBean menu) {
                Intent intent = new Intent(getActivity(), SeriesDetailActivity.class);
                // Forwards the tapped entry's own category id rather than this fragment's
                // argument, so the detail screen opens one level deeper.
                intent.putExtra("virtual_cat_id", menu.getVirtual_cat_id());
                // Bundle.getBoolean yields false when the argument is absent, so the detail screen
                // then receives false.
                intent.putExtra("show_bottom", getArguments().getBoolean("show_bottom"));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Without a category id no request is sent and the list stays empty.
        if (!TextUtils.isEmpty(getArguments().getString("virtual_cat_id"))) {
            loadCatMenu(getArguments().getString("virtual_cat_id"));
        }
    }

    private void loadCatMenu(String catId) {
        FurnitureApi.getChildCatGoods(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                // Only a BeanSecondCatMenu result is shown. The adapter is cleared first so a
                // repeated load replaces the entries instead of appending duplicates. Any other
                // result, and a failure, leaves the list as it was.
                if (params[0] != null && params[0] instanceof BeanSecondCatMenu) {
                    BeanSecondCatMenu model = (BeanSecondCatMenu) params[0];
                    adapter.clearCategories();
                    adapter.setData(model.getData());
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, catId, SessionUtils.getDate());
    }
}
