/*
 * Lets the user choose installation services for the goods of an order or cart and submit them.
 * loadData requests the service list for the area, order id and fast-buy flag taken from the
 * intent, and puts it into the adapter. Item clicks and the select-all row both call refreshPrice,
 * which rebuilds the selected JSON array, the item count, the price and the tip from each row's
 * selection flag. tv_buy sends that array to buyService; on success the screen either opens the
 * cart submit page (when an order id was given) or sets result code 2005, then finishes. A
 * separate request fetches an image id and shows it in an ImagePopup.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.BuyServiceAdapter;
import com.solrira.furniture.bean.BeanInstallImageid;
import com.solrira.furniture.bean.BeanService;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.CartApi;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.model.BuyServiceResult;
import com.solrira.furniture.f.ImagePopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择安装服务
 */

public class BuyServiceActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView imageBack;
    private TextView tvTitle;
    private LinearLayout llServiceTip;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TextView tvTip;
    private TextView tvSelectAll;
    private RelativeLayout rlSelectAll;
    private CheckBox checkBoxSelectAll;
    private TextView tvAllPrice;
    private TextView tvBuy;
    private ImageView imageKefu;

    /**
     * Null until getService answers; onClick and refreshPrice check it before reading tips_url or
     * min_fee.
     */
    private BeanService service;
    private BuyServiceAdapter adapter;

    public static final String AREA_KEY = "area";
    public static final String AREA_INFO_KEY = "area_info";
    /**
     * These default to empty strings, so the requests can still send them when the intent has no
     * such extras.
     */
    private String orderId = "";
    private String area = "";
    private String areaInfo = "";
    //已选择的商品信息
    private JSONArray selectedItems = new JSONArray();
    //已选择的总条数
    private int totalCount = 0;
    //快速结算
    private String isFastBuy = "0";

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy_service);
        imageBack = findViewById(R.id.image_back);
        tvTitle = findViewById(R.id.tv_title);
        llServiceTip = findViewById(R.id.ll_service_tip);
        recyclerView = findViewById(R.id.recyclerView_service);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        tvTip = findViewById(R.id.tv_tip);
        rlSelectAll = findViewById(R.id.rl_select_all);
        checkBoxSelectAll = findViewById(R.id.checkBox_select_all);
        tvAllPrice = findViewById(R.id.tv_all_price);
        tvBuy = findViewById(R.id.tv_buy);
        tvSelectAll = findViewById(R.id.tv_select_all);
        imageKefu = findViewById(R.id.image_kefu);

        imageBack.setOnClickListener(this);
        llServiceTip.setOnClickListener(this);
        rlSelectAll.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        imageKefu.setOnClickListener(this);
    }

    @Override
    public void initData() {

        if (!TextUtils.isEmpty(getIntent().getStringExtra("order_id"))) {
            orderId = getIntent().getStringExtra("order_id");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra(AREA_INFO_KEY))) {
            areaInfo = getIntent().getStringExtra(AREA_INFO_KEY);
            // The intent's area text is shown right away; a non-empty ship_addr from the server
            // later replaces it.
            tvTip.setText(areaInfo);
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra(AREA_KEY))) {
            area = getIntent().getStringExtra(AREA_KEY);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isfastbuy"))) {
            isFastBuy = getIntent().getStringExtra("isfastbuy");
        }


        tvTitle.setText(getString(R.string.title_buy_service));
        adapter = new BuyServiceAdapter(this);
        adapter.setOnServiceClickListener(new BuyServiceAdapter.OnServiceClickListener() {
            @Override
            public void onItemClicked(View v, int position, BeanService.DataBeanX.DataBean item) {
                // Only rows whose status is "true" trigger a recount; any other status just shows
                // a toast with the item name.
                if ("true".equals(item.getStatus())) {
                    refreshPrice();
                } else {
                    ToastUtil.show("该地区暂不支持：" + item.getName());
                }
            }
        });
        recyclerView.setAdapter(adapter);

        tvSelectAll.setText(getString(R.string.choice_num, String.valueOf(totalCount)));

    }

    @Override
    public void loadData() {
        requestServiceList();
        loadInstallImage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_service_tip:
                Intent tipIntent = new Intent(this, H5Activity.class);
                tipIntent.putExtra("title", "安装服务提示");
                // Until the service list has loaded there is no tips URL, so the tap does nothing.
                if (service == null) {
                    break;
                }
                tipIntent.putExtra("url", service.getData().getTips_url());
                startActivity(tipIntent);
                break;
            case R.id.rl_select_all:
                selectAll();
                break;
            case R.id.tv_buy:
                // With an order id, an empty selection is rejected with a toast; without one, the
                // array is submitted even when empty.
                if (!TextUtils.isEmpty(orderId)) {
                    if (selectedItems.length() == 0) {
                        ToastUtil.show("没有选择服务内容");
                        return;
                    }
                    submitOrder(selectedItems);
                } else {
                    submitOrder(selectedItems);
                }
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.image_kefu:
                startActivity(new Intent(this, KeFuActivity.class));
                break;
        }
    }

    private void selectAll() {

        // The checkbox state before the tap decides the direction: unchecked selects every
        // available row, checked clears them, and refreshPrice then sets the checkbox again.
        for (int i = 0; i < adapter.getItemCount(); i++) {

            // Rows whose status is not "true" keep their current selection.
            if ("true".equals(adapter.getItem(i).getStatus())) {
                adapter.getItem(i).setSelected(!checkBoxSelectAll.isChecked());
                adapter.setItem(i, adapter.getItem(i));
            }
        }
        refreshPrice();
    }

    /**
     * 刷新数据
     */
    public void refreshPrice() {
        float price = 0f;
        totalCount = 0;
        selectedItems = new JSONArray();

        // Walks every adapter row and uses its isSelected flag as the only source of the
        // selection.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            BeanService.DataBeanX.DataBean item = adapter.getItem(i);

            if (item.isSelected()) {
                JSONObject params = new JSONObject();
                try {
                    params.put("goods_id", item.getGoods_id());
                    params.put("product_id", item.getProduct_id());
                    params.put("num", item.getNum());
                    selectedItems.put(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // getPrice is parsed as a float and multiplied by num: price "12.5" with num 2
                // adds 25.0.
                price += Float.valueOf(item.getPrice()) * item.getNum();
                totalCount += item.getNum();
            }
        }
        // Checked only when the number of selected rows equals the adapter's total row count.
        checkBoxSelectAll.setChecked(selectedItems.length() == adapter.getItemCount());
        // Formats to two decimals, so 25.0 is shown as "￥25.00".
        tvAllPrice.setText("￥" + String.format("%.2f", price));

        //总价格低于最低安装费，添加提示文字
        if (service != null && price < Float.valueOf(service.getData().getMin_fee())) {
            tvTip.setText(getString(R.string.min_fee, service.getData().getMin_fee(), service.getData().getMin_fee() + ";\n" + areaInfo));
        } else {
            tvTip.setText(areaInfo);
        }

        tvSelectAll.setText(getString(R.string.choice_num, String.valueOf(totalCount)));
    }

    /**
     * 获取请求列表
     */
    private void requestServiceList() {

        CartApi.getService(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... res) {
                if (res[0] instanceof BeanService) {
                    service = (BeanService) res[0];
                    // Clearing first keeps a repeated response from appending duplicate rows.
                    adapter.clearItems();
                    adapter.addItems(service.getData().getData());
                    if (service.getData().getArea().split(":").length != 1) {
                        StringBuffer buffer = new StringBuffer(service.getData().getArea().split(":")[1]);
                        buffer.append(":").append(service.getData().getArea().split(":")[2]);
                    }
                    // The server's area string replaces the one from the intent.
                    area = service.getData().getArea();
                    if (!TextUtils.isEmpty(service.getData().getShip_addr())) {
                        areaInfo = service.getData().getShip_addr();
                    }
                    tvTip.setText("温馨提示：安装费不足" + service.getData().getMin_fee() + "元，按" + service.getData().getMin_fee() + "元收取;\n" + areaInfo);

                    if (selectedItems.length() != 0) {
                        checkBoxSelectAll.setChecked(true);//调用对象所对应的setChecked(true)方法，用来设置组件为选中或非选中状态。
                        selectAll();
                    }
                    // Recomputes the total, the count and the tip from the freshly loaded rows.
                    refreshPrice();
                }
            }

            @Override
            public void onFailUI(Object... res) {

            }
        }, area, orderId, isFastBuy);
    }

    /**
     * 提交订单
     */
    private void submitOrder(JSONArray selectItems) {

        CartApi.buyService(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... res) {
                if (res[0] instanceof BuyServiceResult) {
                    BuyServiceResult result = (BuyServiceResult) res[0];
                    // The server message is shown only when something was submitted, so an empty
                    // submission stays silent.
                    if (selectedItems.length() > 0) {
                        ToastUtil.show(result.data + "");
                    }
                    if ("success".equals(result.res)) {

                        // An order id means a single-order purchase, which goes on to the cart
                        // submit page with the fast-buy flag. Otherwise code 2005 tells the caller
                        // that services were added.
                        if (!TextUtils.isEmpty(orderId)) {
                            //立即购买跳转至购物车支付页面
                            Intent intent = new Intent(BuyServiceActivity.this, ShoppingCartSubmitActivity.class);
                            intent.putExtra("isfastbuy", isFastBuy);
                            startActivity(intent);
                        } else {
                            setResult(2005);
                        }
                        finish();
                    }
                }
            }

            @Override
            public void onFailUI(Object... res) {

            }
        }, selectItems, isFastBuy);

    }

    private void loadInstallImage() {
        RemoteApi.getInstallImageId(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... res) {
                if (res[0] instanceof BeanInstallImageid) {
                    BeanInstallImageid imageid = (BeanInstallImageid) res[0];
                    // The popup is anchored to the window's decor view.
                    View rootView = getWindow().getDecorView();
                    new ImagePopup(rootView, BuyServiceActivity.this, imageid.getData().getInstall_imageid()).show();
                }
            }

            @Override
            public void onFailUI(Object... res) {

            }
        }, SessionUtils.getDate());
    }
}
