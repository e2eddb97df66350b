/*
 * Shows goods for one category id in a two-column grid and loads further pages as the user
 * scrolls. Tapping a product opens ProductDetailActivity with its product id, and the more button
 * opens a popup menu. onScrolled advances page and calls loadData, which sets isLoading and shows
 * progress before requestGoods. onPostRun clears both, then either appends the goods or steps page
 * back when a page is empty or the response is not goods.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.GoodsListAdapter;
import com.solrira.furniture.bean.BeanNewGoods;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.FurnitureApi;
import com.solrira.furniture.f.MenuPopup;

public class NewGoodsActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView imageBack, imageMore;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private GoodsListAdapter adapter;
    private LinearLayout progressLayout;
    private MenuPopup moreMenu;
    private int page = 1;
    private boolean isLoading = false;
    /**
     * Fallback category sent when the intent carries no non-empty "virtual_cat_id" extra.
     */
    private String catId = "virtual_cat_id";

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_newgoods);
        imageBack = findViewById(R.id.image_back);
        tvTitle = findViewById(R.id.tv_title);
        imageMore = findViewById(R.id.image_more);
        recyclerView = findViewById(R.id.recyclerView);
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // Product items take one of the two spans, so they sit two per row; any other view type
        // spans both and fills its row. The lookup reads adapter, which is only set in initData,
        // so it relies on layout happening after that.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == GoodsListAdapter.ItemViewType.PRODUCT.ordinal()) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // There is no end-of-data flag here: every bottom hit while idle requests another
                // page, and onPostRun undoes the increment if the page is empty.
                if (!isLoading && recyclerView.getChildCount() > 0) {
                    // 可见高度 + 滑动偏移 >= 内容总高度，说明已滑到底部，加载下一页
                    if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                        // The page is advanced before the request; onPostRun decrements it again
                        // when nothing comes back.
                        page++;
                        loadData();
                    }
                }
            }
        });

        progressLayout = findViewById(R.id.ll_progress);

        imageBack.setOnClickListener(this);
        imageMore.setOnClickListener(this);

        // The popup is anchored to the more button and only shown from onClick.
        moreMenu = new MenuPopup(this, imageMore);
    }

    @Override
    public void initData() {
        // A missing or empty extra keeps the default catId, and a missing title falls back to the
        // fixed "新品" text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("virtual_cat_id")))
            catId = getIntent().getStringExtra("virtual_cat_id");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title")))
            tvTitle.setText(getIntent().getStringExtra("title"));
        else
            tvTitle.setText("新品");
        adapter = new GoodsListAdapter(this);
        adapter.setOnGoodsClickListener(new GoodsListAdapter.OnGoodsClickListener() {
            @Override
            public void onGoodsClick(View view, int position, BeanNewGoods.DataBean.GoodsBean goods) {
                Intent intent = new Intent(NewGoodsActivity.this, ProductDetailActivity.class);
                intent.putExtra("product_id", goods.getProduct_id());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // onScrolled fires repeatedly while the list moves, so this flag is set before the request
        // to stop a second one starting.
        isLoading = true;
        progressLayout.setVisibility(View.VISIBLE);
        requestGoods();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_more:
                moreMenu.show();
                break;
        }
    }

    private void requestGoods() {
        FurnitureApi.getNewGoods(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                isLoading = false;
                progressLayout.setVisibility(View.GONE);
                if (params[0] instanceof BeanNewGoods) {
                    BeanNewGoods res = (BeanNewGoods) params[0];
                    // A null goods list is treated the same as an empty one.
                    if (res.getData().getGoods() != null && res.getData().getGoods().size() > 0) {
                        adapter.addGoods(res);
                    } else {
                        // Example: the user reaches page 3 and it comes back empty, so page
                        // returns to 2, which is above 1, and the toast shows. If the first page
                        // is empty, page drops to 0 with no toast, and the next bottom hit
                        // requests page 1 again.
                        --page;
                        if (page > 1) {
                            ToastUtil.show(getString(com.solrira.furniture.R.string.no_more_new_goods));
                        }
                    }
                } else if (page > 1) {
                    // 出错时回退页码
                    --page;
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, catId, page + "", SessionUtils.getDate());
    }
}
