/*
 * Shows the details of one order whose id comes from the "order_id" intent extra, and offers the
 * actions the server allows for it. Setup binds the views and list layouts, then reads the id,
 * sets fixed labels, and creates the adapters and the delete dialog. refreshData sends two
 * requests, one for the order log and one for the order detail. Their replies are kept in fields
 * that later clicks read, so actions that need them do nothing until a reply has arrived. Reloads
 * are triggered by an EventOrderChange event or by a result code of 2006.
 */
package com.solrira.furniture.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.OrderExpressAdapter;
import com.solrira.furniture.adapter.OrderProductAdapter;
import com.solrira.furniture.adapter.OrderStepAdapter;
import com.solrira.furniture.dialog.NormalDialog;
import com.solrira.furniture.event.EventOrderChange;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.MyOrderDetailRes;
import com.solrira.furniture.http.model.MyOrderLogRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单详情页
 *
 */

public class MyOrderDetailActivity extends MyBaseActivity {

    /**
     * ButterKnife.bind in initContentView assigns these views, so they are null before that call.
     */
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_logistics)
    TextView tvLogistics;
    @BindView(R.id.recyclerView_progress)
    RecyclerView recyclerViewProgress;
    @BindView(R.id.recyclerView_express)
    RecyclerView recyclerViewExpress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_buy_time)
    TextView tvBuyTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.recyclerView_product)
    RecyclerView recyclerViewProduct;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_express_money)
    TextView tvExpressMoney;
    @BindView(R.id.tv_integration)
    TextView tvIntegration;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_youhui)
    TextView tvYouhui;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_bill)
    TextView tvBill;
    @BindView(R.id.tv_bill_message)
    TextView tvBillMessage;
    @BindView(R.id.tv_reality)
    TextView tvReality;
    @BindView(R.id.ll_bill)
    LinearLayout llBill;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_kefu)
    LinearLayout llKefu;
    /**
     * These are the action buttons; loadOrderDetail sets their visibility from the but_list flags.
     * onViewClicked sends tv_one to CancelOrderActivity, tv_two to SolriraPayActivity, tv_three to
     * ApplyRefundActivity, tv_four to ChangingRefundActivity, and tv_five to the delete dialog.
     */
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    /**
     * Holds the action buttons and is hidden when all seven but_list flags are false.
     */
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_sn)
    LinearLayout llSn;
    @BindView(R.id.tv_look_bill)
    TextView tvLookBill;

    /**
     * Holds the last successful detail reply and is null until one arrives. The pay and bill
     * actions check it before reading amounts or tax info.
     */
    private MyOrderDetailRes detailResponse;
    private OrderStepAdapter progressAdapter;
    private OrderExpressAdapter expressAdapter;
    private OrderProductAdapter productAdapter;
    /**
     * Stays null when the extra is missing or empty, and is then passed as-is to the requests, the
     * product adapter and every child screen.
     */
    private String orderId;
    /**
     * Holds the last log reply. It can be set while its data is null, so the logistics and copy
     * handlers test both before using it.
     */
    private MyOrderLogRes logResponse;
    private NormalDialog deleteDialog;

    @Override
    public void initContentView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order_detail);
        ButterKnife.bind(this);
        // Registration here pairs with the unregister in onDestroy; without the unregister,
        // EventBus would keep a reference to the destroyed activity and keep delivering events to
        // it.
        EventBus.getDefault().register(this);
        // Progress steps run side by side, while the express and product lists below stack
        // vertically.
        recyclerViewProgress.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is turned off for the lists so their scroll gestures are passed to the
        // enclosing scrolling parent.
        recyclerViewExpress.setNestedScrollingEnabled(false);
        recyclerViewExpress.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerViewExpress.setNestedScrollingEnabled(false);
        recyclerViewProduct.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerViewProduct.setNestedScrollingEnabled(false);
        // This tells RecyclerView that changes to the adapter's contents do not change the view's
        // own size.
        recyclerViewProduct.setHasFixedSize(true);

    }

    @Override
    public void initData() {
        // The id is only taken when the extra is non-empty, and the order number label is only
        // filled in that case.
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra("order_id"))) {
            orderId = this.getIntent().getStringExtra("order_id");
            String sn = getString(R.string.view_my_solrira_order_detail_sn_value, orderId);
            tvSn.setText(sn);
        }

        tvTitle.setText(getString(R.string.order_detail));
        tvLogistics.setText(getString(R.string.search_wuliu));
        tvBill.setText(getString(R.string.view_my_solrira_order_btn_set_bill));
        tvOne.setText(getString(R.string.view_my_solrira_order_btn_one_value));
        tvTwo.setText(getString(R.string.view_my_solrira_order_btn_two_value));
        tvThree.setText(getString(R.string.view_my_solrira_order_btn_three_value));
        tvFour.setText(getString(R.string.view_my_solrira_order_btn_four_value));
        tvFive.setText(getString(R.string.view_my_solrira_order_btn_five_value));
        // The adapters are created here but filled only by the load callbacks.
        progressAdapter = new OrderStepAdapter();
        recyclerViewProgress.setAdapter(progressAdapter);
        expressAdapter = new OrderExpressAdapter();
        recyclerViewExpress.setAdapter(expressAdapter);
        // The product adapter receives orderId when it is built, so the extra must already have
        // been read above.
        productAdapter = new OrderProductAdapter(orderId);
        recyclerViewProduct.setAdapter(productAdapter);

        // The dialog is built once with the id captured in its message. Confirming it sends the
        // delete request, and cancelling does nothing.
        deleteDialog = new NormalDialog(this, "删除订单", "是否删除" + orderId + "订单?", "删除", "取消", new NormalDialog.NormalDialogListener() {
            @Override
            public void onPositive(View Button) {
                ShopApi.deleteOrder(new ApiCallbacks.ApiCallback() {

                    @Override
                    public boolean onPreRun() {
                        return false;
                    }

                    @Override
                    public void onPostRun(Object... res) {
                        // The delete reply arrives as an ErrorRes whether it succeeds or fails, so
                        // its data text is always shown. Only a res of "succ" sends the change
                        // event and closes the screen.
                        if (res[0] instanceof ErrorRes) {
                            ErrorRes response = (ErrorRes) res[0];
                            ToastUtil.show(response.data);
                            if ("succ".equals(response.res)) {
                                // Every registered subscriber gets this event, this activity's own
                                // onEventOrderChange included, and it arrives before finish() is
                                // called.
                                EventBus.getDefault().post(new EventOrderChange(true));
                                MyOrderDetailActivity.this.finish();
                            }
                        }
                    }

                    @Override
                    public void onFailUI(Object... res) {

                    }
                }, orderId);
            }

            @Override
            public void onNegative(View Button) {

            }
        });

    }

    @Override
    public void refreshData() {
        // The two requests are independent; neither reads the other's result, so the order in
        // which they finish does not matter.
        loadOrderLog();
        loadOrderDetail();
    }

    /**
     * No threadMode is given, so EventBus runs this on the thread that posted the event, and only
     * a true isChange triggers a reload.
     */
    @Subscribe
    public void onEventOrderChange(EventOrderChange event) {
        if (event.isChange()) {
            refreshData();
        }
    }

    /**
     * Twelve view ids share this handler, and each one has its own case in the switch.
     */
    @OnClick({R.id.image_back, R.id.ll_bill, R.id.tv_two, R.id.tv_logistics, R.id.tv_one, R.id.tv_four,
            R.id.tv_bill, R.id.ll_phone, R.id.ll_kefu, R.id.tv_three, R.id.tv_five, R.id.ll_sn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                this.finish();
                break;
            case R.id.ll_kefu:
                startActivity(new Intent(this, KeFuActivity.class));
                break;
            case R.id.ll_phone:
                // ACTION_DIAL opens the dialer with the number from resources filled in, and the
                // user still has to press call.
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.solrira_phone)));
                intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentPhone);
                break;
            case R.id.tv_one:
                Intent intentCancel = new Intent(this, CancelOrderActivity.class);
                intentCancel.putExtra("order_id", orderId);
                startActivity(intentCancel);
                break;
            case R.id.tv_two:
                // The pay screen needs total_amount from the detail reply, so the tap is ignored
                // until that reply is loaded.
                if (detailResponse == null) {
                    break;
                }
                Intent intentSolriraPay = new Intent(this, SolriraPayActivity.class);
                // CLEAR_TOP reuses an existing SolriraPayActivity in the back stack and removes
                // any activities above it.
                intentSolriraPay.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentSolriraPay.putExtra("order_id", orderId);
                // The amount for SolriraPayActivity is taken from the last loaded detail response,
                // not from the intent extras.
                intentSolriraPay.putExtra("cur_money", detailResponse.data.order.total_amount);
                startActivity(intentSolriraPay);

                break;
            case R.id.tv_three:
                Intent intentApply = new Intent(this, ApplyRefundActivity.class);
                intentApply.putExtra("order_id", orderId);
                startActivity(intentApply);
                break;
            case R.id.tv_four:
                Intent intentAfterSales = new Intent(this, ChangingRefundActivity.class);
                intentAfterSales.putExtra("order_id", orderId);
                startActivity(intentAfterSales);
                break;
            case R.id.tv_five:
                // The dialog is created in initData, so this check only matters if a click arrives
                // before that.
                if (deleteDialog != null) {
                    deleteDialog.show();
                }
                break;
            case R.id.tv_logistics:
                // This uses the order_id returned by the log reply, not the intent's orderId, and
                // does nothing until that reply has data.
                if (logResponse == null || logResponse.data == null) {
                    break;
                }
                Intent intentWuliu = new Intent(this, MyOrderDetailStepActivity.class);
                intentWuliu.putExtra("order_id", logResponse.data.order_id);
                intentWuliu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentWuliu);
                break;
            case R.id.ll_bill:
                openBill();
                break;
            case R.id.ll_sn:
                if (logResponse == null || logResponse.data == null) {
                    break;
                }
                // The id copied comes from the log reply, and the toast repeats it through the
                // same format string used for the order number label.
                ClipboardManager clipboardManager = ((ClipboardManager) (getSystemService(Context.CLIPBOARD_SERVICE)));
                clipboardManager.setPrimaryClip(ClipData.newPlainText("订单号", logResponse.data.order_id));
                ToastUtil.show("已复制" + getString(R.string.view_my_solrira_order_detail_sn_value, logResponse.data.order_id));
                break;
            case R.id.tv_bill:
                openBill();
                break;
        }
    }

    /**
     * A non-empty tax_content means invoice details already exist, so BillMessageActivity shows
     * them. Otherwise SetBillActivity is started for a result with request code 1012, and
     * onActivityResult reloads when it returns 2006. This reads data.order.tax_info without a null
     * check.
     */
    private void openBill() {
        if (detailResponse == null) {
            return;
        }
        if (!TextUtils.isEmpty(detailResponse.data.order.tax_info.tax_content)) {
            Intent intentBillMessage = new Intent(this, BillMessageActivity.class);
            intentBillMessage.putExtra("order_id", orderId);
            startActivity(intentBillMessage);
        } else {
            Intent intentSetBill = new Intent(this, SetBillActivity.class);
            intentSetBill.putExtra("order_id", orderId);
            startActivityForResult(intentSetBill, 1012);
        }
    }

    /**
     * Sends orderId and SessionUtils.getDate() to fetch the order log. A MyOrderLogRes updates the
     * status text and the progress steps, an ErrorRes shows its data as a toast, and any other
     * reply is ignored.
     */
    public void loadOrderLog() {
        ShopApi.getOrderLog(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... res) {
                if (res[0] instanceof MyOrderLogRes) {
                    logResponse = (MyOrderLogRes) res[0];
                    if (logResponse.data != null) {
                        tvStatus.setText(logResponse.data.status);
                        // Steps are replaced only when the reply has a list, so a null list leaves
                        // the steps from the last load on screen.
                        if (logResponse.data.s != null) {
                            progressAdapter.clear();
                            progressAdapter.addSteps(logResponse.data.s);
                        }
                    }
                } else if (res[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) res[0];
                    if (errorRes != null) {
                        ToastUtil.show(errorRes.data);
                    }
                }
            }

            @Override
            public void onFailUI(Object... res) {

            }
        }, orderId, SessionUtils.getDate());

    }

    /**
     * Sends orderId and the date to fetch the order detail, showing the loading indicator first.
     * The reply fills the products, consignee, payment, amounts, invoice state and action buttons.
     */
    private void loadOrderDetail() {
        showLoading();
        ShopApi.getOrderDetail(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... resArray) {
                if (resArray[0] instanceof MyOrderDetailRes) {
                    detailResponse = (MyOrderDetailRes) resArray[0];
                    // The product list is cleared on every successful load and rebuilt below. The
                    // express list is cleared only when new logs exist, so an empty log list keeps
                    // the old entries.
                    productAdapter.clearData();
                    //添加物流信息
                    if (detailResponse.data.order.logistic_logs != null && detailResponse.data.order.logistic_logs.size() > 0) {
                        expressAdapter.clearData();
                        expressAdapter.addExpressLogs(detailResponse.data.order.logistic_logs);
                    }
                    /**
                     * 添加商品
                     */
                    if (detailResponse.data.goods_items != null && detailResponse.data.goods_items.size() > 0) {
                        // Each product is added and then followed by its own gifts, and
                        // order-level gifts come last. For example, goods A with gifts g1 and g2,
                        // then goods B with none, and order gift o1 are added as A, g1, g2, B,
                        // then addGifts(o1).
                        for (int i = 0; i < detailResponse.data.goods_items.size(); i++) {
                            productAdapter.addProduct(detailResponse.data.goods_items.get(i).product);
                            /**
                             * 商品赠品
                             */
                            if (detailResponse.data.goods_items.get(i).product.gift != null && detailResponse.data.goods_items.get(i).product.gift.size() > 0) {
                                for (int j = 0; j < detailResponse.data.goods_items.get(i).product.gift.size(); j++) {
                                    productAdapter.addProduct(detailResponse.data.goods_items.get(i).product.gift.get(j));
                                }
                            }
                        }

                    }

                    /**
                     *添加订单赠品
                     */
                    if (detailResponse.data.order.order_gift != null && detailResponse.data.order.order_gift.size() > 0) {
                        productAdapter.addGifts(detailResponse.data.order.order_gift);
                    }


                    // Consignee and time fields are written only when the reply has text, so empty
                    // values leave the label's existing text in place.
                    if (!TextUtils.isEmpty(detailResponse.data.order.consignee.name)) {
                        tvName.setText(detailResponse.data.order.consignee.name);
                    }
                    if (!TextUtils.isEmpty(detailResponse.data.order.consignee.mobile)) {
                        tvPhone.setText(detailResponse.data.order.consignee.mobile);
                    }
                    if (!TextUtils.isEmpty(detailResponse.data.order.consignee.addr)) {
                        tvAddress.setText(detailResponse.data.order.consignee.addr);
                    }

                    if (!TextUtils.isEmpty(detailResponse.data.order.createtime)) {
                        tvBuyTime.setText(detailResponse.data.order.createtime);
                    }
                    // App name and pay time are joined by a space. "X" and "T" give "X T", a time
                    // alone gives " T" with a leading space, and neither gives an empty label.
                    String pay_info = "";
                    if (!TextUtils.isEmpty(detailResponse.data.order.payinfo.app_name)) {
                        pay_info = detailResponse.data.order.payinfo.app_name;
                    }
                    if (!TextUtils.isEmpty(detailResponse.data.order.pay_time)) {
                        pay_info = pay_info + " ";
                        pay_info = pay_info + detailResponse.data.order.pay_time;
                    }
                    tvPayType.setText(pay_info);

                    // Money fields put the price-unit string before the raw amount text and are
                    // cleared when the amount is empty.
                    if (!TextUtils.isEmpty(detailResponse.data.order.total_amount)) {
                        tvTotalMoney.setText(getString(R.string.view_shopping_cart_price_unit_value) + detailResponse.data.order.total_amount);
                    } else {
                        tvTotalMoney.setText("");
                    }
                    if (!TextUtils.isEmpty(detailResponse.data.order.shipping.cost_shipping)) {
                        tvExpressMoney.setText(getString(R.string.view_shopping_cart_price_unit_value) + detailResponse.data.order.shipping.cost_shipping);
                    } else {
                        tvExpressMoney.setText("");
                    }
                    if (!TextUtils.isEmpty(detailResponse.data.order.order_pointmoney)) {
                        tvIntegration.setText(getString(R.string.view_shopping_cart_price_unit_value) + detailResponse.data.order.order_pointmoney);
                    } else {
                        tvIntegration.setText("");
                    }
                    /**
                     * 优惠券
                     */
                    if (!TextUtils.isEmpty(detailResponse.data.order.coupon_num)) {
                        String count = detailResponse.data.order.coupon_num;
                        if (!count.equals("0")) {
                            tvCoupon.setText(getString(R.string.view_my_solrira_order_three_value, count));
                        } else {
                            tvCoupon.setText(getString(R.string.unuser_sale));
                        }

                    } else {
                        tvCoupon.setText(getString(R.string.unuser_sale));
                    }

                    if (!TextUtils.isEmpty(detailResponse.data.order.pmt_order)) {
                        tvYouhui.setText(getString(R.string.view_shopping_cart_price_unit_value) + detailResponse.data.order.pmt_order);
                    } else {
                        tvYouhui.setText("");
                    }
                    if (!TextUtils.isEmpty(detailResponse.data.order.memo)) {
                        tvRemark.setText(detailResponse.data.order.memo);
                    } else {
                        tvRemark.setText(getString(R.string.no_thing));
                    }

                    // Only the exact string "true" counts, and a null is_tax falls to the else
                    // branch because the literal is the receiver. A disabled ll_bill does not pass
                    // taps to its click listener.
                    if ("true".equals(detailResponse.data.order.is_tax)) {
                        tvBillMessage.setText(detailResponse.data.order.tax_info.tax_title);
                        tvLookBill.setVisibility(View.VISIBLE);
                        llBill.setEnabled(true);
                    } else {
                        tvBillMessage.setText(getString(R.string.view_shopping_cart_message_one_value));
                        tvLookBill.setVisibility(View.GONE);
                        llBill.setEnabled(false);
                    }

                    // Unlike tvTotalMoney, this label is not cleared when total_amount is empty,
                    // so it keeps its earlier text.
                    if (!TextUtils.isEmpty(detailResponse.data.order.total_amount)) {
                        tvReality.setText(getString(R.string.view_shopping_cart_price_unit_value) + detailResponse.data.order.total_amount);
                    }

                    // With no but_list, every button keeps whatever visibility it already had from
                    // the layout or an earlier load.
                    if (detailResponse.data.order.but_list != null) {
                        if (detailResponse.data.order.but_list.cancel_order) {
                            tvOne.setVisibility(View.VISIBLE);

                        } else {
                            tvOne.setVisibility(View.GONE);
                        }
                        if (detailResponse.data.order.but_list.unpaid) {
                            tvTwo.setVisibility(View.VISIBLE);
                        } else {
                            tvTwo.setVisibility(View.GONE);

                        }
                        if (detailResponse.data.order.but_list.is_refunds) {
                            tvThree.setVisibility(View.VISIBLE);
                        } else {
                            tvThree.setVisibility(View.GONE);

                        }
                        if (detailResponse.data.order.but_list.is_aftersales) {
                            tvFour.setVisibility(View.VISIBLE);
                        } else {
                            tvFour.setVisibility(View.GONE);
                        }
                        if (detailResponse.data.order.but_list.delete_order) {
                            tvFive.setVisibility(View.VISIBLE);
                        } else {
                            tvFive.setVisibility(View.GONE);
                        }
                        if (detailResponse.data.order.but_list.is_logistics) {
                            tvLogistics.setVisibility(View.VISIBLE);
                        } else {
                            tvLogistics.setVisibility(View.GONE);
                        }
                        // This check runs after the is_tax block and can only turn ll_bill on,
                        // never off. So is_retax true enables the bill row even when is_tax is not
                        // "true".
                        if (detailResponse.data.order.but_list.is_retax) {
                            tvBill.setVisibility(View.VISIBLE);
                            llBill.setEnabled(true);
                        } else {
                            tvBill.setVisibility(View.GONE);
                        }

                        // The container is hidden only when every one of the seven flags is false;
                        // a single true flag shows it.
                        if (!detailResponse.data.order.but_list.cancel_order &&
                                !detailResponse.data.order.but_list.unpaid &&
                                !detailResponse.data.order.but_list.is_refunds &&
                                !detailResponse.data.order.but_list.is_aftersales &&
                                !detailResponse.data.order.but_list.delete_order &&
                                !detailResponse.data.order.but_list.is_logistics &&
                                !detailResponse.data.order.but_list.is_retax) {
                            llBtn.setVisibility(View.GONE);
                        } else {
                            llBtn.setVisibility(View.VISIBLE);
                        }

                    }
                } else if (resArray[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) resArray[0];
                    // On need_login a re-login is started. The toast after this block still shows
                    // for every ErrorRes, need_login included.
                    if ("need_login".equals(errorRes.res)) {
                        new LoginManager(MyOrderDetailActivity.this).reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {

                            }
                        });
                    }
                    ToastUtil.show(errorRes.data);
                }
                // The indicator is hidden after any reply that reaches onPostRun, whatever its
                // type.
                hideLoading();
            }

            @Override
            public void onFailUI(Object... res) {

            }
        }, orderId, SessionUtils.getDate());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child started for a result that returns 2006 causes a reload, since requestCode is
        // not checked.
        if (resultCode == 2006) {
            refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops the subscriber from being called during or after teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
