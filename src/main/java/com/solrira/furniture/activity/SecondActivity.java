/*
 * Shows one category's title and header image above a three-column grid of its subcategories.
 * loadData fetches only when the intent carries a non-empty "virtual_cat_id". loadCategory shows
 * the loading indicator and calls getSecondCatV1, and the callback fills in the title, the header
 * image and the adapter. ButterKnife binds the views in initView, and they must be bound before
 * initData attaches the adapter.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.adapter.WorksClassifyAdapter;
import com.solrira.furniture.bean.BeanSecondCat2;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.FurnitureApi;

public class SecondActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.image_head)
    ImageView imageHead;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private WorksClassifyAdapter adapter;


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_second);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
    }

    @Override
    public void initData() {
        adapter = new WorksClassifyAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {

        // Without the id nothing is requested and the grid stays empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("virtual_cat_id"))) {
            loadCategory(getIntent().getStringExtra("virtual_cat_id"));
        }
    }


    private void loadCategory(String virtualCatId) {

        showLoading();
        FurnitureApi.getSecondCatV1(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... resObj) {


                // Any other response leaves the screen unchanged apart from hiding the loading
                // indicator.
                if (resObj[0] instanceof BeanSecondCat2) {

                    BeanSecondCat2 data = (BeanSecondCat2) resObj[0];
                    tvTitle.setText(data.getData().getInfo().getVirtual_cat_name());
                    Glide.with(SecondActivity.this).load(data.getData().getInfo().getSecond_cat_image()).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(imageHead);
                    // Clears the grid before adding, so a repeated load replaces it instead of
                    // duplicating the items.
                    adapter.clearClassifyItems();
                    adapter.addClassifyItems(data.getData().getList());
                }
                // hideLoading runs for every response type, balancing the showLoading call above.
                hideLoading();
            }

            @Override
            public void onFailUI(Object... resObj) {

            }
        }, virtualCatId);

    }


    /**
     * The back icon closes the screen; taps arrive through the binding's debounced listener.
     */
    @OnClick({R.id.image_back})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }
}
