/*
 * Lists install services for the user's orders, lets the user tick some, totals their count and
 * price against a minimum fee, and submits the ticked ones for purchase. ButterKnife binds the
 * views and routes clicks to onViewClicked. loadData fetches the list through loadInstallList,
 * which stores it in installList and fills the adapter. The adapter's item-click callback keeps
 * selectedOrders in step with each order's selected flag and recomputes the totals and the
 * minimum-fee hint. Submitting turns selectedOrders into a JSON array for buyService, which on
 * success opens the cart submit screen in fast-buy mode and closes this one.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.InstallServiceAdapter;
import com.solrira.furniture.bean.BeanInstallList;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.CartApi;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.BuyServiceResult;
import com.solrira.furniture.http.model.ErrorRes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListActivity extends MyBaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_service_tip)
    LinearLayout llServiceTip;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    private InstallServiceAdapter adapter;
    /**
     * Orders the user has ticked, in tick order; the click callback keeps them free of duplicates,
     * and both the totals and the submit payload read from this list.
     */
    private List<BeanInstallList.DataBeanX.OrdersBean.DataBean> selectedOrders = new ArrayList<>();
    /**
     * Null until the first successful list load; the minimum fee and the tips link come from it.
     */
    private BeanInstallList installList;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_list);
        // Must follow setContentView so the annotated views exist when they are bound.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.distribution_service);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.link_kefu);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initData() {
        adapter = new InstallServiceAdapter(new InstallServiceAdapter.OnServiceClickListener() {
            @Override
            public void onItemClick(View v, int position, BeanInstallList.DataBeanX.OrdersBean.DataBean order) {
                // Mirrors the order's selected flag into selectedOrders; the contains checks stop
                // an order from being added twice or a missing one from being removed.
                if (order.isSelect()) {
                    if (!selectedOrders.contains(order)) {
                        selectedOrders.add(order);
                    }
                } else {
                    if (selectedOrders.contains(order)) {
                        selectedOrders.remove(order);
                    }
                }
                // Totals are rebuilt from the whole selection on every click rather than adjusted.
                // Example: orders with num "2" at price "15.5" and num "1" at price "30" give
                // total 3 and price 2*15.5+30 = 61.0.
                int total = 0;
                float price = 0;
                for (BeanInstallList.DataBeanX.OrdersBean.DataBean dataBean : selectedOrders) {
                    total += Integer.valueOf(dataBean.getNum());
                    price += Integer.valueOf(dataBean.getNum()) * Float.valueOf(dataBean.getPrice());
                }
                tvCount.setText(getString(R.string.service_list_count, String.valueOf(total), String.valueOf(price)));

                // show the minimum fee hint while the selection stays below it
                if (price < Float.valueOf(installList.getData().getMin_fee())) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(getString(R.string.min_fee,
                            installList.getData().getMin_fee(),
                            installList.getData().getMin_fee()));
                } else {
                    tvTip.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void loadData() {
        loadInstallList();
    }


    @OnClick({R.id.image_back, R.id.tv_right, R.id.ll_service_tip, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(ServiceListActivity.this, KeFuActivity.class));
                break;
            case R.id.ll_service_tip:
                // The tips link comes from the loaded list, so the tap does nothing before a load
                // succeeds.
                if (installList == null) {
                    break;
                }
                // Opens the tips page in the in-app web screen under a fixed title.
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("title", "安装服务提示");
                intent.putExtra("url", installList.getData().getTips_url());
                startActivity(intent);
                break;
            case R.id.tv_commit:
                // Nothing is sent when no order is ticked; the user only sees a toast.
                if (selectedOrders.size() == 0) {
                    ToastUtil.show("没有选择服务内容");
                } else {
                    JSONArray array = new JSONArray();
                    for (BeanInstallList.DataBeanX.OrdersBean.DataBean order : selectedOrders) {
                        JSONObject id = new JSONObject();
                        // Each order becomes an object with goods_id, product_id and num; if a put
                        // throws, that order is left out of the array and the others are still
                        // sent.
                        try {
                            id.put("goods_id", order.getGoods_id());
                            id.put("product_id", order.getProduct_id());
                            id.put("num", order.getNum());
                            array.put(id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    buyService(array);
                }
                break;
        }
    }

    private void loadInstallList() {
        showLoading();
        ShopApi.getInstallList(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... msg) {

            }

            @Override
            public void onPostRun(Object... o) {
                if (o[0] instanceof BeanInstallList) {
                    installList = (BeanInstallList) o[0];
                    // The fee hint text is filled at load time so it is ready when the first click
                    // decides whether to show it.
                    tvTip.setText(getString(R.string.min_fee,
                            installList.getData().getMin_fee(),
                            installList.getData().getMin_fee()));
                    // Clearing before adding makes a reload replace the rows instead of appending
                    // to them.
                    adapter.clear();
                    adapter.addOrders(installList);
                } else if (o[0] instanceof ErrorRes) {
                    ErrorRes error = (ErrorRes) o[0];
                    // A "need_login" error starts a re-login whose success does nothing further
                    // here; in both cases the error text is toasted.
                    if ("need_login".equals(error.res)) {
                        new LoginManager(ServiceListActivity.this).reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {

                            }
                        });
                    }
                    ToastUtil.show(error.data);
                }
                // Runs whatever the result type, including results that match neither branch.
                hideLoading();
            }
        });
    }

    /**
     * Posts the selected services as the JSON array built in onViewClicked, together with the
     * fixed flag "1".
     */
    private void buyService(JSONArray array) {
        showLoading();
        CartApi.buyService(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... msg) {

            }

            @Override
            public void onPostRun(Object... o) {
                if (o[0] instanceof BuyServiceResult) {
                    // Only a "success" result moves on; the new screen opens with isfastbuy "1",
                    // and this activity finishes so Back does not return to it.
                    if ("success".equals(((BuyServiceResult) o[0]).res)) {
                        Intent intent = new Intent(ServiceListActivity.this, ShoppingCartSubmitActivity.class);
                        intent.putExtra("isfastbuy", "1");
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other res counts as an error: "need_login" also triggers a re-login,
                        // and the data text is toasted.
                        BuyServiceResult error = (BuyServiceResult) o[0];
                        if ("need_login".equals(error.res)) {
                            new LoginManager(ServiceListActivity.this).reLogin(new LoginManager.ReLoginCallback() {
                                @Override
                                public void reLoginSuccess() {

                                }
                            });
                        }
                        ToastUtil.show(error.data);
                    }
                }
                hideLoading();
            }
        }, array, "1");
    }
}
