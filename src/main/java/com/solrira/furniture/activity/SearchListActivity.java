/*
 * Shows product search results in a two-column grid that loads page by page and can be sorted by
 * price. A query comes from the launching intent's extra or from the keyboard search action. New
 * queries, sort changes and pull-to-refresh all go through resetAndReload, which returns to page
 * 1, empties the adapter and calls loadData. loadData hides the keyboard, marks the list as
 * refreshing and calls loadGoods, whose callback appends results, undoes a page step when no new
 * page arrives, and switches between the list and the empty text. Scrolling to the bottom raises
 * page and loads the next page, and the refreshing flag blocks further bottom loads until the
 * callback clears it.
 */
package com.solrira.furniture.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.CatGoodsAdapter;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.FurnitureApi;
import com.solrira.furniture.http.model.GetCatGoodsListData;
import com.solrira.furniture.http.model.GetCatGoodsRes;
import com.solrira.furniture.f.MenuPopup;

public class SearchListActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers pass the starting query; initData reads it.
     */
    public static final String SEARCH_TEXT_EXTRA = "search_edit_text";
    private ImageView imageBack;
    private ImageView imageDelete;
    private ImageView imageMore;
    private EditText editSearch;
    private TextView tvSearch;
    private TextView tvDefault;
    private TextView tvLow;
    private TextView tvHigh;
    /**
     * Sort value sent with each request: empty for default order, "price asc" or "price desc". The
     * sort bar sets it, and a new keyboard search resets it to empty.
     */
    private String sortOrder = "";
    /**
     * Current query sent to the server; it stays null if the activity started with no extras and
     * nothing has been typed.
     */
    private String searchText;
    //  商品列表
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private CatGoodsAdapter adapter;
    private TextView tvEmpty;
    private SwipeRefreshLayout refreshLayout;
    //  分页展开加载中
    private LinearLayout progressLayout;
    /**
     * 1-based page number last asked for. It is raised before a scroll-triggered load and lowered
     * again in loadGoods when that page brings nothing, so it ends on the last page that had
     * results.
     */
    private int page = 1;
    private MenuPopup moreMenu;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_list);
        imageBack = findViewById(R.id.image_back);
        imageDelete = findViewById(R.id.image_delete);
        imageMore = findViewById(R.id.image_more);
        editSearch = findViewById(R.id.et_search);
        //  以下代码可实现回车键的触发
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the IME search action starts a new query, but the listener returns true for
                // every action, so other editor actions are consumed as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText = editSearch.getText().toString();
                    // A new query resets the sort bar the same way a tv_default click does:
                    // default highlighted, both price options greyed and sortOrder cleared.
                    tvDefault.setTextColor(
                            ContextCompat.getColor(SearchListActivity.this, R.color.coffee_height));
                    tvLow.setTextColor(
                            ContextCompat.getColor(SearchListActivity.this, R.color.search_hint));
                    tvHigh.setTextColor(
                            ContextCompat.getColor(SearchListActivity.this, R.color.search_hint));
                    sortOrder = "";
                    resetAndReload();
                }
                return true;
            }
        });
        tvSearch = findViewById(R.id.tv_search);
        tvDefault = findViewById(R.id.tv_default);
        tvLow = findViewById(R.id.tv_low);
        tvHigh = findViewById(R.id.tv_high);

        //  刷新
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(this, R.color.white));
        //  设置刷新的颜色，可支持多个参数交替颜色显示
        refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.coffee));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetAndReload();
            }
        });
        // Starting in the refreshing state also blocks scroll-triggered paging until a response
        // calls setRefreshing(false).
        refreshLayout.setRefreshing(true);
        //  展开加载中
        progressLayout = findViewById(R.id.ll_progress);
        progressLayout.setVisibility(View.GONE);


        //  商品列表
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager =
                new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the list sits at its very top (offset 0),
                // so a downward drag in mid-list scrolls instead of reloading.
                if (recyclerView.computeVerticalScrollOffset() == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
                // Paging needs at least one laid-out child and no load in progress. Because
                // loadData sets refreshing, repeated onScrolled calls at the bottom do not raise
                // page again until loadGoods answers.
                if (recyclerView.getChildCount() > 0 && !refreshLayout.isRefreshing()) {
                    // 已经到达结尾
                    if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                        progressLayout.setVisibility(View.VISIBLE);
                        page++;
                        loadData();
                    }
                }
            }
        });
        tvEmpty = findViewById(R.id.tv_empty);
        // The search screen shows the clear and more buttons and hides the search text button.
        imageDelete.setVisibility(View.VISIBLE);
        tvSearch.setVisibility(View.GONE);
        imageMore.setVisibility(View.VISIBLE);
        imageBack.setOnClickListener(this);
        imageMore.setOnClickListener(this);
        imageDelete.setOnClickListener(this);
        tvDefault.setOnClickListener(this);
        tvLow.setOnClickListener(this);
        tvHigh.setOnClickListener(this);
        tvEmpty.setOnClickListener(this);
        // Popup anchored to the more icon; onClick shows it.
        moreMenu = new MenuPopup(this, imageMore);
    }

    @Override
    public void initData() {
        // Reads the query before the adapter exists, and relies on editSearch having been found in
        // initView. Without extras, searchText stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            searchText = bundle.getString(SEARCH_TEXT_EXTRA);
            editSearch.setText(searchText);
        }
        adapter = new CatGoodsAdapter(this);
        adapter.setListener(new CatGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position, GetCatGoodsListData data) {
                Intent intent = new Intent(SearchListActivity.this, ProductDetailActivity.class);
                // A tap on an item opens the product detail screen, passing the product's id under
                // "product_id".
                intent.putExtra("product_id", data.products.product_id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // Empty-state text for a search with no results; loadGoods decides when it is visible.
        tvEmpty.setText(getString(R.string.no_more_search));
    }

    @Override
    public void loadData() {
        // peekDecorView returns null when the window has no decor yet, and in that case there is
        // no keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Marks a load as in progress; the scroll listener reads this flag so it does not start
        // another page load.
        refreshLayout.setRefreshing(true);
        loadGoods();
    }

    @Override
    public void onClick(View view) {
        // Every click hides the soft keyboard first, whichever button was pressed.
        View view_ = getWindow().peekDecorView();
        if (view_ != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view_.getWindowToken(), 0);
        }
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_delete:
                // Clearing the text changes neither searchText nor the list; the old results stay
                // until a new search.
                editSearch.setText("");
                break;
            case R.id.image_more:
                moreMenu.show();
                break;
            case R.id.tv_default:
                tvDefault.setTextColor(
                        ContextCompat.getColor(this, R.color.coffee_height));
                tvLow.setTextColor(
                        ContextCompat.getColor(this, R.color.search_hint));
                tvHigh.setTextColor(
                        ContextCompat.getColor(this, R.color.search_hint));
                sortOrder = "";
                resetAndReload();
                break;
            case R.id.tv_low:
                tvDefault.setTextColor(
                        ContextCompat.getColor(this, R.color.search_hint));
                tvLow.setTextColor(
                        ContextCompat.getColor(this, R.color.coffee_height));
                tvHigh.setTextColor(
                        ContextCompat.getColor(this, R.color.search_hint));
                // Each price sort highlights its own option and reloads from page 1, so pages in
                // different orders never mix in the adapter.
                sortOrder = "price asc";
                resetAndReload();
                break;
            case R.id.tv_high:
                tvDefault.setTextColor(
                        ContextCompat.getColor(this, R.color.search_hint));
                tvLow.setTextColor(
                        ContextCompat.getColor(this, R.color.search_hint));
                tvHigh.setTextColor(
                        ContextCompat.getColor(this, R.color.coffee_height));
                sortOrder = "price desc";
                resetAndReload();
                break;
            default:
                break;
        }
    }

    /**
     * Shared entry point for new queries, sort changes and pull-to-refresh. page goes back to 1
     * and the adapter is emptied before loading, so the results replace the list instead of being
     * added to it.
     */
    private void resetAndReload() {
        page = 1;
        adapter.clear();
        loadData();
    }

    public void loadGoods() {
        // Sends searchText, the page as a string (page 3 becomes "3") and sortOrder, together with
        // a session date from SessionUtils.
        FurnitureApi.getGalleryIndex(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... resObj) {
                // Both the pull spinner and the bottom spinner are cleared first, whatever the
                // result, which lets scroll paging start again.
                refreshLayout.setRefreshing(false);
                progressLayout.setVisibility(View.GONE);
                if (resObj[0] instanceof GetCatGoodsRes) {
                    GetCatGoodsRes res = (GetCatGoodsRes) resObj[0];
                    if (res.data.goodsData.size() > 0) {
                        // Results are appended, so page 2 lands after page 1's items; only
                        // resetAndReload empties the list.
                        adapter.addItems(res.data.goodsData);
                    } else {
                        // An empty page after the first undoes the page step and shows the
                        // no-more toast.
                        if (page > 1) {
                            page--;
                            ToastUtil.show("没有更多数据了~~~");
                        }
                    }
                } else if (page > 1) {
                    // An error or no answer undoes the page step, so the next scroll asks again.
                    page--;
                }
                // Visibility follows the adapter's total count, not this page's count. An empty
                // later page keeps the earlier results on screen, while an empty first page shows
                // tvEmpty.
                if (adapter.getItemCount() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailUI(Object... resObj) {
            }
        }, "", searchText, "", page + "", sortOrder, SessionUtils.getDate());
    }
}
