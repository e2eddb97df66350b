/*
 * Lists the user's favourites in a two-column grid, fetched page by page from the shop API.
 * Pull-to-refresh resets to page one and clears the list, and reaching the bottom while scrolling
 * asks for the next page. The scroll listener and the request callback share page, loading and
 * noMore. loading blocks a second request while one is out, and noMore stops paging once a page
 * adds nothing. The callback also hides the footer progress, stops the refresh spinner and toggles
 * the empty view.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.MyFavoriteAdapter;
import com.solrira.furniture.bean.BeanFavorite;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;

/**
 * @desciption solrira 收藏列表
 */
public class MyFavoriteActivity extends MyBaseActivity {


    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    private MyFavoriteAdapter adapter;
    /**
     * The page to request next, starting at 1; scrolling raises it, a failed answer lowers it
     * again, and refresh resets it.
     */
    private int page = 1;
    /**
     * Set right before each request and cleared in its callback.
     */
    private boolean loading;
    /**
     * Set when the last answer added no items; refresh clears it.
     */
    private boolean noMore;
    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_favorite);
        // Must follow setContentView so the annotated fields can find their views.
        ButterKnife.bind(this);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.white));
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.black));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                noMore = false;
                // The adapter is created in initData, which onCreate runs before the user can
                // pull, so it is non-null here.
                adapter.clearData();
                loadData();
            }
        });
        // Two columns, orientation 1 (vertical), not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, 1, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is enabled only when the list is scrolled to the very top.
                swipeRefreshLayout.setEnabled(recyclerView.computeVerticalScrollOffset() == 0);
                // Bottom reached when extent + offset >= range, e.g. 800 + 1200 >= 2000. A
                // scroll-state change at the bottom requests the next page unless one is pending
                // or the last page added nothing.
                if (!loading && !noMore && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    llProgress.setVisibility(View.VISIBLE);
                    page++;
                    loadData();
                }
            }
        });
        // The footer progress starts hidden; the scroll listener shows it and the request callback
        // hides it.
        llProgress.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.view_my_solrira_collect);
        adapter = new MyFavoriteAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        requestFavorites();
    }

    private void requestFavorites() {
        ApiCallbacks.ApiCallback callback = new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                loading = false;
                // An error or no answer undoes the page step, so the next scroll asks again.
                if (!(params[0] instanceof BeanFavorite) && page > 1) {
                    page--;
                }
                if (params[0] instanceof BeanFavorite) {
                    BeanFavorite beanFavorite = (BeanFavorite) params[0];
                    int before = adapter.getItemCount();
                    adapter.addData(beanFavorite.getData());
                    // If the list held 20 items before and still holds 20, the page was empty, and
                    // noMore stops further paging.
                    noMore = adapter.getItemCount() == before;
                } else if (params[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) params[0];
                    if("need_login".equals(errorRes.res)){
                        LoginManager loginManager = new LoginManager(MyFavoriteActivity.this);
                        loginManager.openLoginActivity();
                    }
                }
                // These run for every answer, so the footer and spinner never stay on after a
                // response.
                llProgress.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                if(adapter.getItemCount()==0){
                    tvEmpty.setVisibility(View.VISIBLE);
                }else {
                    tvEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        };
        // Raised right before the call so that a scroll during the request can't send a duplicate.
        loading = true;
        ShopApi.getFavorites(callback,String.valueOf(page));
    }

    /**
     * Wired to the back button by MyFavoriteActivity_ViewBinding.
     */
    @OnClick({R.id.image_back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

}
