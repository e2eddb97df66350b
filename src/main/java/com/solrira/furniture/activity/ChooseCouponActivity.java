/*
 * Shows the user's coupons in a paged, pull-to-refresh list and lets the user apply or remove one
 * through cart calls. initView wires the views, the swipe-refresh and scroll listeners and the
 * manual-code dialog. bindData creates couponAdapter, which those listeners and the request
 * callbacks then use. loadData and requestCoupons fetch one page per call, keyed by the shared
 * page counter that a refresh resets to 1 and the bottom-of-list scroll raises. Tapping an item or
 * entering a code calls selectCoupon or deselectCoupon, which flip the select flag of matching
 * items on success and set result code 2007 whenever the matching reply type arrives.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.CouponAdapter;
import com.solrira.furniture.dialog.CouponDialog;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.CartApi;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.CouponData;
import com.solrira.furniture.http.model.CouponRes;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.RemoveCouponRes;
import com.solrira.furniture.http.model.UserCouponRes;

/**
 * Acts as its own click listener for the back image and the right-hand title text.
 */
public class ChooseCouponActivity extends MyBaseActivity implements View.OnClickListener{

    private TextView titleView;
    private TextView rightView;
    private RecyclerView couponList;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private View progressView;
    private CouponAdapter couponAdapter;
    private TextView emptyView;
    private CouponDialog couponDialog;

    /**
     * Number of the last requested page. It starts at 1, is raised by the bottom scroll, is reset
     * by a refresh, and is stepped back when a page brings nothing.
     */
    private int page=1;
    /**
     * Empty unless the launching intent carries a non-empty isfastbuy extra; it is passed
     * unchanged to the list, apply and remove calls.
     */
    private String fastBuyFlag="";

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_chooce_coupon);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("isfastbuy"))){
            fastBuyFlag=getIntent().getStringExtra("isfastbuy");
        }
        titleView=findViewById(R.id.tv_title);
        rightView=findViewById(R.id.tv_right);
        refreshLayout=findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.coffee));
        // A pull empties the adapter and restarts at page 1 before fetching, so old pages are not
        // left beneath the new first page.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                couponAdapter.clearCoupons();
                page=1;
                loadData();
            }
        });
        couponList=findViewById(R.id.recyclerView_coupon);
        layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        couponList.setLayoutManager(layoutManager);
        // Swipe-refresh is allowed only while the list sits at the very top, so a downward drag in
        // mid-list scrolls instead of refreshing.
        couponList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(recyclerView.computeVerticalScrollOffset()==0){
                    refreshLayout.setEnabled(true);
                }else {
                    refreshLayout.setEnabled(false);
                }
                // reaching the bottom of the list loads the next page
                if (recyclerView.getChildCount() > 0 && !refreshLayout.isRefreshing()) {
                    // Bottom test: offset plus visible extent reaches the total range, e.g. offset
                    // 1200 + extent 800 >= range 2000. The isRefreshing check above blocks repeat
                    // loads, because loadData keeps refreshing on until the reply arrives.
                    if ((recyclerView.computeVerticalScrollOffset() + recyclerView.computeVerticalScrollExtent()) >= recyclerView.computeVerticalScrollRange()) {
                        progressView.setVisibility(View.VISIBLE);
                        page++;
                        loadData();
                    }
                }
            }
        });
        couponList.setHasFixedSize(true);
        progressView=findViewById(R.id.ll_progress);
        progressView.setVisibility(View.GONE);

        emptyView=findViewById(R.id.tv_empty);
        findViewById(R.id.image_back).setOnClickListener(this);
        rightView.setOnClickListener(this);

        // Codes typed into the dialog go through the same selectCoupon path as tapping a list
        // item.
        couponDialog=new CouponDialog(this, new CouponDialog.CouponListener() {
            @Override
            public void onCouponEntered(String couponCode) {
                selectCoupon(couponCode);
            }
        });
    }

    @Override
    public void bindData() {
        titleView.setText(getString(R.string.view_shopping_coupon_title_value));
        rightView.setText(getString(R.string.view_shopping_coupon_title_right_value));
        emptyView.setText(getString(R.string.empty_coupon));

        // Created here rather than in initView, so the refresh listener and the request callbacks
        // rely on bindData having run first.
        couponAdapter=new CouponAdapter(this,"1",true);
        couponAdapter.setOnCouponClickListener(new CouponAdapter.OnCouponClickListener() {
            @Override
            public void onItemClick(View view, int position, CouponData item) {
                // Order matters: an already selected coupon is removed even if it is marked due.
                // Only unselected due items show their status text instead of being applied.
                if(item.select){
                    //已经选中的点击可以取消
                    deselectCoupon(item.memc_code);
                }else if(item.due){
                    //过期优惠券不能选择
                    ToastUtil.showText(item.memc_status);
                }else{
                    selectCoupon(item.memc_code);
                }
            }
        });
        couponList.setAdapter(couponAdapter);
    }

    @Override
    public void loadData(){
        // Turning refreshing on also stops the scroll listener from queuing another page while
        // this request is pending.
        refreshLayout.setRefreshing(true);
        requestCoupons();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_right:
                couponDialog.show();
                break;
        }
    }

    private void requestCoupons(){
        // onPostRun reads results[0], so the callback expects at least one result, and its type
        // decides the outcome.
        ShopApi.getCouponList(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... results) {
                // Both spinners are hidden for every reply, whether success or error.
                refreshLayout.setRefreshing(false);
                progressView.setVisibility(View.GONE);
                // An error or no answer undoes the page step, so the next scroll asks again.
                if(!(results[0] instanceof CouponRes)&&page>1){
                    page--;
                }
                if(results[0] instanceof CouponRes){
                    CouponRes res=(CouponRes)results[0];
                    // A CouponRes with null or empty data also steps page back. For example, page
                    // 3 returns nothing, page becomes 2, and the next bottom scroll asks for 3
                    // again.
                    if(res.data!=null&&res.data.size()>0){
                        couponAdapter.addCoupons(res.data);
                    }else{
                        page--;
                    }
                    // The empty view is chosen from the adapter's total count, not from this page,
                    // so an empty later page keeps the list shown.
                    if(couponAdapter.getItemCount()==0){
                        couponList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }else{
                        couponList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailUI(Object... results) {}
        },"",String.valueOf(page),"",fastBuyFlag,SessionUtils.getDate());
    }

    /**
     * Applies couponCode to the cart; the loading overlay stays up until the reply arrives.
     */
    public void selectCoupon(final String couponCode){
        showLoading();
        CartApi.applyCoupon(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... results) {
                hideLoading();
                if(results[0] instanceof UserCouponRes){
                    UserCouponRes res=(UserCouponRes)results[0];
                    // Only a res of success marks items, but any UserCouponRes, even a non-success
                    // one, still sets result 2007 below.
                    if("success".equals(res.res)){
                        ToastUtil.showText(res.data.success);
                        //更新选中的优惠券
                        for(int i=0;i<couponAdapter.getItemCount();i++){
                            if(couponCode.equals(couponAdapter.getCoupon(i).memc_code)){
                                couponAdapter.getCoupon(i).select=true;
                                // The changed item is handed back to the adapter at the same
                                // position.
                                couponAdapter.setCoupon(i,couponAdapter.getCoupon(i));
                            }
                        }
                    }
                    // Set for the launching screen on any UserCouponRes reply; ErrorRes replies
                    // leave the result unchanged.
                    setResult(2007);
                }else if(results[0] instanceof ErrorRes){
                    ErrorRes res=(ErrorRes)results[0];
                    if(res != null){
                        ToastUtil.showText(res.data);
                    }
                }
            }

            @Override
            public void onFailUI(Object... results) {}
        }, couponCode, fastBuyFlag,SessionUtils.getDate());
    }

    /**
     * Mirrors selectCoupon: it removes couponCode from the cart and clears select on the matching
     * items.
     */
    public void deselectCoupon(final String couponCode){
        showLoading();
        CartApi.removeCoupon(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... results) {
                hideLoading();
                if(results[0] instanceof RemoveCouponRes){
                    RemoveCouponRes res=(RemoveCouponRes)results[0];
                    // Same rule as selectCoupon: success clears the flags, and any RemoveCouponRes
                    // sets result 2007.
                    if("success".equals(res.res)){
                        ToastUtil.showText(res.data.success);
                        //更新选中的优惠券
                        for(int i=0;i<couponAdapter.getItemCount();i++){
                            if(couponCode.equals(couponAdapter.getCoupon(i).memc_code)){
                                couponAdapter.getCoupon(i).select=false;
                                couponAdapter.setCoupon(i,couponAdapter.getCoupon(i));
                            }
                        }
                    }
                    setResult(2007);
                }else if(results[0] instanceof ErrorRes){
                    ErrorRes res=(ErrorRes)results[0];
                    if(res != null){
                        ToastUtil.showText(res.data);
                    }
                }
            }

            @Override
            public void onFailUI(Object... results) {}
        }, couponCode, fastBuyFlag,SessionUtils.getDate());
    }
}
