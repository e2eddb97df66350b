/*
 * Shows shipment tracking for the delivery_id passed in the intent, or an empty view when none is
 * given. loadData picks the service flag, defaulting to 0, and requestExpress fetches the tracking
 * data into ExpressAdapter. A need_login error runs a re-login and, after it succeeds, calls
 * loadData again to repeat the request.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.ExpressAdapter;
import com.solrira.furniture.bean.BeanOrderExp;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ExpressApi;
import com.solrira.furniture.http.model.ErrorRes;

public class ExpressMessageActivity extends MyBaseActivity {

    /**
     * Optional intent key; when it is absent or empty, the request sends 0.
     */
    public static final String EXTRA_IS_SERVICE="is_service";

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView_express)
    RecyclerView recyclerViewExpress;
    @BindView(R.id.view_empty)
    View viewEmpty;

    private ExpressAdapter adapter;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_express);
        ButterKnife.bind(this);
        // Hidden at start; loadData and the reply decide when it shows.
        viewEmpty.setVisibility(View.GONE);
        recyclerViewExpress.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    }

    @Override
    public void bindData() {
        tvTitle.setText(R.string.search_wuliu);

        adapter=new ExpressAdapter();
        recyclerViewExpress.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // delivery_id is read from the intent each time, so a retry after re-login uses the same
        // id.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("delivery_id"))){
            String isService="0";
            if(!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_IS_SERVICE))){
                isService=getIntent().getStringExtra(EXTRA_IS_SERVICE);
            }
            requestExpress(getIntent().getStringExtra("delivery_id"),isService);
            // The empty view is hidden as soon as the request starts, before any reply arrives.
            viewEmpty.setVisibility(View.GONE);
        }else{
            viewEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void requestExpress(String deliveryId,String isService){
        showLoading();
        ExpressApi.getOrderExp(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... results) {
                // results[0] must exist. A BeanOrderExp replaces the shown items, clearing first
                // so a reload does not append to the old ones.
                if(results[0] instanceof BeanOrderExp){
                    BeanOrderExp bean=(BeanOrderExp)results[0];
                    adapter.clearItems();
                    adapter.setExpressData(bean);
                    viewEmpty.setVisibility(View.GONE);
                }else if (results[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) results[0];
                    ToastUtil.showText(res.data);
                    viewEmpty.setVisibility(View.VISIBLE);
                    // Only need_login starts a re-login; the error toast and empty view have
                    // already been shown by then.
                    if("need_login".equals(res.res)){
                        LoginManager loginManager=new LoginManager(ExpressMessageActivity.this);
                        loginManager.reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {
                                loadData();
                            }
                        });
                    }
                }
                // Runs after either branch, and also for a reply of any other type.
                hideLoading();
            }

            @Override
            public void onFailUI(Object... results) {

            }
        },deliveryId,isService);
    }

    @OnClick(R.id.image_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }
}
