/*
 * Drives the checkout screen for cart or fast-buy orders, in a fixed order of server calls.
 * loadCheckout fetches the checkout data into checkoutRes and fills in the address, the two
 * delivery options, the time pickers, points, coupon, invoice and goods list, then calls
 * loadTotal. loadTotal reads that response and the current switches, builds requestJson and asks
 * the server for the amounts, storing them in totalBean. submitOrder sends the same requestJson to
 * create the order, then opens payment or the order list. Every handler except back dereferences
 * checkoutRes, so they assume a successful checkout response has already arrived; screens opened
 * for a result lead back to loadCheckout.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.CartGoodsAdapter;
import com.solrira.furniture.adapter.ZitiMessageAdapter;
import com.solrira.furniture.bean.BeanTotal;
import com.solrira.furniture.dialog.NormalDialog;
import com.solrira.furniture.dialog.WheelDialog;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.CartApi;
import com.solrira.furniture.http.api.ExpressApi;
import com.solrira.furniture.http.model.CartCheckoutRes;
import com.solrira.furniture.http.model.CreateOrderRes;
import com.solrira.furniture.http.model.ErrorRes;
import com.suke.widget.SwitchButton;

public class ShoppingCartSubmitActivity extends MyBaseActivity {

    /**
     * Lists the pickup-point descriptions from the second shipping entry; refilled on each
     * checkout load.
     */
    private ZitiMessageAdapter zitiAdapter;
    private CartGoodsAdapter goodsAdapter;
    /**
     * Wheel picker for express delivery times; stays null until a checkout response carries a
     * non-empty send_time list.
     */
    private WheelDialog timeDialog;
    /**
     * Wheel picker for pickup times, built from take_time the same way timeDialog is built from
     * send_time.
     */
    private WheelDialog zitiTimeDialog;
    /**
     * Chosen delivery time. A reload keeps it while it is still in the new list; it is sent as
     * def_time when express is checked.
     */
    private String sendTime = "";
    /**
     * Chosen pickup time, kept or replaced on reload by the same rule as sendTime.
     */
    private String takeTime = "";
    /**
     * Invoice settings returned by the bill screen (result code 2006). They go into every total
     * request and are passed back to that screen when it is opened again.
     */
    private int isTax = 0;
    private String taxType = "";
    private String taxCompany = "";
    private String taxContent = "";
    private String taxNo = "";
    private String pendingNote = "";
    /**
     * Fast-buy flag. It stays "0" unless the starting intent supplies a non-empty value, and it is
     * forwarded to each API call and child screen.
     */
    private String isFastBuy = "0";
    /**
     * Last successful checkout response. Most handlers read it without a null check, so it must be
     * set before they run.
     */
    private CartCheckoutRes checkoutRes;
    /**
     * JSON body built by loadTotal and reused unchanged by submitOrder, so an order is placed with
     * the options of the last total request.
     */
    private StringBuilder requestJson;
    /**
     * Last total response; read by updateServiceView and by submitOrder to choose between payment
     * and the order list.
     */
    private BeanTotal totalBean;
    /**
     * Created on the first empty-address prompt and reused after that.
     */
    private NormalDialog addressDialog;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.radioButton_express)
    RadioButton radioButtonExpress;
    @BindView(R.id.radioButton_ziti)
    RadioButton radioButtonZiti;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.recyclerView_ziti)
    RecyclerView recyclerView_ziti;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_ziti_time)
    View llZitiTime;
    @BindView(R.id.tv_ziti_time)
    TextView tvZitiTime;
    @BindView(R.id.ll_distribution)
    LinearLayout llDistribution;
    @BindView(R.id.switch_soluxb)
    SwitchButton switchSoluxb;
    @BindView(R.id.tv_can_soluxb)
    TextView tvCanSoluxb;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recyclerView_goods)
    RecyclerView recyclerViewGoods;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.tv_no_install_service)
    TextView tvNoInstallService;
    @BindView(R.id.tv_solriraB)
    TextView tvSolriraB;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_privilege)
    TextView tvPrivilege;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_bill)
    LinearLayout llBill;
    @BindView(R.id.tv_bill)
    TextView tvBill;
    @BindView(R.id.et_other_message)
    EditText etOtherMessage;//买家留言
    @BindView(R.id.ll_freight)
    View llFreight;//运费布局
    @BindView(R.id.tv_freight)
    TextView tvFreight;//运费
    @BindView(R.id.tv_expressage)
    TextView tvExpressage;//运送方式
    @BindView(R.id.ll_ziti)
    LinearLayout llZiti;
    @BindView(R.id.ll_integral)
    LinearLayout llIntegral;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_shoppingcart_submit);
        ButterKnife.bind(this);

        tvTitle.setText(getString(R.string.view_shopping_cart_value));
        // Only a non-empty extra replaces the default, so a missing or empty extra leaves
        // isFastBuy at "0".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isfastbuy"))) {
            this.isFastBuy = getIntent().getStringExtra("isfastbuy");
        }
        // Service, pickup and pickup-time rows start hidden; the checkout, total and radio
        // handlers decide later whether to show them.
        llService.setVisibility(View.GONE);
        tvNoInstallService.setVisibility(View.GONE);
        llZiti.setVisibility(View.GONE);
        recyclerView_ziti.setVisibility(View.GONE);
        recyclerView_ziti.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        llZitiTime.setVisibility(View.GONE);

        // Toggling point use changes the score field of the total request, so the total is fetched
        // again.
        switchSoluxb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                loadTotal();
            }
        });

        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the goods list does not scroll on its own and moves with the
        // rest of the page instead.
        recyclerViewGoods.setNestedScrollingEnabled(false);
        recyclerViewGoods.setHasFixedSize(true);
    }

    @Override
    public void initAdapter() {
        zitiAdapter = new ZitiMessageAdapter();
        recyclerView_ziti.setAdapter(zitiAdapter);
        goodsAdapter = new CartGoodsAdapter(this);
        recyclerViewGoods.setAdapter(goodsAdapter);


    }

    @Override
    public void loadData() {
        loadCheckout();
    }

    /**
     * Routes every bound click. Screens opened here return through onActivityResult with request
     * codes 1009 (address), 1010 (coupon), 1011 (service) and 1012 (bill).
     */
    @OnClick({R.id.image_back, R.id.radioButton_express, R.id.radioButton_ziti, R.id.rl_message, R.id.ll_distribution, R.id.ll_ziti_time, R.id.tv_submit, R.id.ll_coupon, R.id.ll_bill, R.id.ll_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.radioButton_express:
                rlMessage.setVisibility(View.VISIBLE);
                recyclerView_ziti.setVisibility(View.GONE);
                // The delivery-time row appears only when the first shipping entry has id "2".
                // refreshDistributionVisibility applies the same test after each reload.
                if ("2".equals(checkoutRes.data.shippings.get(0).id)) {
                    llDistribution.setVisibility(View.VISIBLE);
                } else {
                    llDistribution.setVisibility(View.GONE);
                }
                llZitiTime.setVisibility(View.GONE);
                // Freight only applies to express, so its row is shown here and hidden for pickup;
                // the total is recomputed because shipValue changes with the mode.
                llFreight.setVisibility(View.VISIBLE);
                //计算总价
                loadTotal();
                break;
            case R.id.radioButton_ziti:
                rlMessage.setVisibility(View.GONE);
                recyclerView_ziti.setVisibility(View.VISIBLE);
                llDistribution.setVisibility(View.GONE);
                llZitiTime.setVisibility(View.VISIBLE);
                llFreight.setVisibility(View.GONE);
                //计算总价
                loadTotal();
                break;
            case R.id.rl_message:
                // Request code 1009 makes onActivityResult reload the checkout whatever the result
                // code, so a new or changed address is picked up.
                Intent addressIntent = new Intent(ShoppingCartSubmitActivity.this, SelectAddressActivity.class);
                addressIntent.putExtra("isfastbuy", isFastBuy);
                startActivityForResult(addressIntent, 1009);
                break;
            case R.id.ll_distribution:
                // Does nothing until a checkout response has supplied delivery times and built the
                // dialog.
                if (timeDialog != null) {
                    timeDialog.show();
                }
                break;
            case R.id.ll_ziti_time:
                if (zitiTimeDialog != null) {
                    zitiTimeDialog.show();
                }
                break;
            case R.id.tv_submit:
                submitOrder();
                break;
            case R.id.ll_coupon:
                Intent couponIntent = new Intent(ShoppingCartSubmitActivity.this, ChooseCouponActivity.class);
                couponIntent.putExtra("isfastbuy", isFastBuy);
                startActivityForResult(couponIntent, 1010);
                break;
            case R.id.ll_bill:
                Intent billIntent = new Intent(ShoppingCartSubmitActivity.this, SetBillActivity.class);
                // The current invoice values go to the bill screen; what comes back (result 2006)
                // replaces them in onActivityResult.
                billIntent.putExtra("is_tax", isTax);
                billIntent.putExtra("tax_type", taxType);
                billIntent.putExtra("tax_company", taxCompany);
                billIntent.putExtra("tax_content", taxContent);
                billIntent.putExtra("tax_no", taxNo);
                startActivityForResult(billIntent, 1012);
                break;
            case R.id.ll_service:
                Intent addService = new Intent(this, BuyServiceActivity.class);
                addService.putExtra("isfastbuy", isFastBuy);
                addService.putExtra("area", checkoutRes.data.def_addr.area);
                // The full address text is area_info followed by addr, the same joined string
                // shown in tvAddress.
                addService.putExtra("area_info", checkoutRes.data.def_addr.area_info + checkoutRes.data.def_addr.addr);
                startActivityForResult(addService, 1011);
                break;
        }
    }

    /**
     * 根据是否为配送，对配送时间的选择框进行显隐的判断
     */
    private void refreshDistributionVisibility() {
        // Acts only while express is checked, so in pickup mode the row stays hidden as the pickup
        // handler left it.
        if (radioButtonExpress.isChecked()) {
            //当前是否为配送
            if ("2".equals(checkoutRes.data.shippings.get(0).id)) {
                llDistribution.setVisibility(View.VISIBLE);
            } else {
                llDistribution.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 提示用户收货地址信息为空
     */
    private void showEmptyAddressDialog() {
        // The toast is shown on every call, while the dialog below is built once and reused.
        ToastUtil.showToast("没有收货地址");
        if (addressDialog == null) {
            addressDialog = new NormalDialog(this,
                    getString(R.string.empty_address),
                    getString(R.string.manager_address),
                    null, null,
                    new NormalDialog.NormalDialogListener() {
                        @Override
                        public void onPositive(View v) {
                            // Positive button opens the address picker with request code 1009, so
                            // choosing an address triggers a checkout reload.
                            Intent addressIntent = new Intent(ShoppingCartSubmitActivity.this, SelectAddressActivity.class);
                            addressIntent.putExtra("isfastbuy", isFastBuy);
                            startActivityForResult(addressIntent, 1009);
                        }

                        @Override
                        public void onNegative(View v) {
                            // Declining to add an address closes the checkout screen, since an
                            // order cannot proceed without one.
                            finish();
                        }
                    });
        }
        addressDialog.show();
    }

    /**
     * 结算页面的数据获取
     */
    public void loadCheckout() {
        // The loading indicator stays up after a successful response, because loadTotal is called
        // at the end and hides it in its own callback.
        showLoading();

        // Empty for express. In pickup mode the second shipping value is sent, which needs a
        // checkoutRes from an earlier load; pickup cannot be chosen before the first load shows
        // that option.
        String ship_mothed = "";
        if (radioButtonZiti.isChecked()) {
            ship_mothed = checkoutRes.data.shippings.get(1).value;
        }

        CartApi.checkout(new ApiCallbacks.ApiCallback() {

            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... values) {
                // The callback gets either the parsed checkout or an ErrorRes in values[0]; any
                // other type is ignored.
                if (values[0] instanceof CartCheckoutRes) {
                    checkoutRes = (CartCheckoutRes) values[0];
                    // A response marked "error" shows its message and closes the screen. The
                    // return skips the rest, so no total is requested.
                    if ("error".equals(checkoutRes.res)) {
                        ToastUtil.showToast(checkoutRes.data.msg);
                        finish();
                        return;
                    }

                    // A missing default address, or one with an empty area_info, counts as no
                    // address and opens the prompt instead of filling the address fields.
                    if (checkoutRes.data.def_addr == null || TextUtils.isEmpty(checkoutRes.data.def_addr.area_info)) {
                        showEmptyAddressDialog();
                    } else {
                        tvName.setText(checkoutRes.data.def_addr.name);
                        tvPhone.setText(checkoutRes.data.def_addr.mobile);
                        tvAddress.setText(checkoutRes.data.def_addr.area_info + checkoutRes.data.def_addr.addr);
                        // The default badge shows only when the address's def_addr flag is exactly
                        // "1".
                        if ("1".equals(checkoutRes.data.def_addr.def_addr)) {
                            tvDefault.setVisibility(View.VISIBLE);
                        } else {
                            tvDefault.setVisibility(View.GONE);
                        }
                    }

                    if (checkoutRes.data.shippings != null) {
                        //快递信息
                        if (checkoutRes.data.shippings.get(0) != null) {
                            // Entry 0 of shippings is always treated as express. Its label becomes
                            // the radio text, and the delivery-time row is checked again against
                            // its id.
                            radioButtonExpress.setText(checkoutRes.data.shippings.get(0).dt_name);
                            refreshDistributionVisibility();
                        }
                        //自提信息
                        if (checkoutRes.data.shippings.size() == 2) {
                            // Pickup is offered only when there are exactly two shipping entries;
                            // with one or more than two, the pickup option is hidden.
                            llZiti.setVisibility(View.VISIBLE);
                            if (checkoutRes.data.shippings.get(1) != null && checkoutRes.data.shippings.get(1).ship_desc != null) {
                                zitiAdapter.clear();
                                zitiAdapter.addItems(checkoutRes.data.shippings.get(1).ship_desc);
                            }
                            radioButtonZiti.setText(checkoutRes.data.shippings.get(1).dt_name);
                        } else {
                            llZiti.setVisibility(View.GONE);
                        }
                    }

                    //配送时间
                    if (checkoutRes.data.send_time != null && checkoutRes.data.send_time.size() > 0) {
                        // Copies the list into an array because the wheel dialog takes a String[]
                        // and the item listener indexes it by position.
                        final String[] timeStr = new String[checkoutRes.data.send_time.size()];
                        for (int x = 0; x < checkoutRes.data.send_time.size(); x++) {
                            timeStr[x] = checkoutRes.data.send_time.get(x);
                        }
                        // An empty first entry clears sendTime but leaves tvTime unchanged.
                        // Otherwise the earlier choice is kept if the new list still has it. For
                        // example, "10:00" against ["09:00","10:00"] is kept, while against
                        // ["11:00"] it becomes "11:00".
                        if (TextUtils.isEmpty(timeStr[0])) {
                            sendTime = "";
                        } else {
                            if (!checkoutRes.data.send_time.contains(sendTime)) {
                                sendTime = timeStr[0];
                                tvTime.setText(sendTime);
                            }
                        }
                        // The dialog is rebuilt on every load so it offers the options from this
                        // response.
                        if (timeDialog != null) {
                            timeDialog.dismiss();
                            timeDialog = null;
                        }
                        // Always true after the block above, so a fresh dialog is built over this
                        // response's timeStr array.
                        if (timeDialog == null) {
                            timeDialog = new WheelDialog(ShoppingCartSubmitActivity.this, getResources().getString(R.string.select_time),
                                    timeStr, new WheelDialog.WheelSelectListener() {
                                @Override
                                public void onCancel() {
                                    if (timeDialog != null) {
                                        timeDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onItemSelected(int position, String item) {
                                    // The picked entry is written to the label and then read back
                                    // trimmed, so sendTime holds the trimmed text shown to the
                                    // user.
                                    if (timeDialog != null) {
                                        timeDialog.dismiss();
                                    }
                                    tvTime.setText(timeStr[position]);
                                    sendTime = tvTime.getText().toString().trim();
                                }
                            });
                        }
                    }
                    //自提时间
                    if (checkoutRes.data.take_time != null && checkoutRes.data.take_time.size() > 0) {
                        // Pickup times follow the same steps as delivery times, using take_time,
                        // takeTime, tvZitiTime and zitiTimeDialog.
                        final String[] timeStr = new String[checkoutRes.data.take_time.size()];
                        for (int x = 0; x < checkoutRes.data.take_time.size(); x++) {
                            timeStr[x] = checkoutRes.data.take_time.get(x);
                        }
                        // Same keep-or-replace rule as sendTime: an earlier pickup time survives a
                        // reload only if take_time still has it.
                        if (TextUtils.isEmpty(timeStr[0])) {
                            takeTime = "";
                        } else {
                            if (!checkoutRes.data.take_time.contains(takeTime)) {
                                takeTime = timeStr[0];
                                tvZitiTime.setText(takeTime);
                            }
                        }
                        // Rebuilt on every load, like timeDialog.
                        if (zitiTimeDialog != null) {
                            zitiTimeDialog.dismiss();
                            zitiTimeDialog = null;
                        }
                        // Always true here, since any old pickup dialog was just dismissed and
                        // cleared.
                        if (zitiTimeDialog == null) {
                            zitiTimeDialog = new WheelDialog(ShoppingCartSubmitActivity.this, getResources().getString(R.string.select_time),
                                    timeStr, new WheelDialog.WheelSelectListener() {
                                @Override
                                public void onCancel() {
                                    if (zitiTimeDialog != null) {
                                        zitiTimeDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onItemSelected(int position, String item) {
                                    if (zitiTimeDialog != null) {
                                        zitiTimeDialog.dismiss();
                                    }
                                    // As for delivery, the stored takeTime is the trimmed label
                                    // text of the picked position.
                                    tvZitiTime.setText(timeStr[position]);
                                    takeTime = tvZitiTime.getText().toString().trim();

                                }
                            });
                        }
                    }

                    //获取可以使用的优惠米数
                    if (checkoutRes.data.order_detail != null && !TextUtils.isEmpty(checkoutRes.data.order_detail.total_point)
                            && !TextUtils.isEmpty(checkoutRes.data.order_detail.total_money)) {
                        // The point and money values are formatted into one sentence, then each
                        // value is found by indexOf so it can be coloured.
                        String result = getString(R.string.submit_soluxb, checkoutRes.data.order_detail.total_point, checkoutRes.data.order_detail.total_money);
                        // indexOf gives the first match, so the point span covers the first place
                        // the point digits occur in the formatted text.
                        int totalPointPosStart = result.indexOf(checkoutRes.data.order_detail.total_point);
                        int totalPointPosEnd = totalPointPosStart + checkoutRes.data.order_detail.total_point.length();

                        // Searching for the money followed by 元 finds the money figure rather than
                        // the same digits elsewhere, for example inside a point value such as "10"
                        // when the money is "1". The span length still covers only the digits, not
                        // the 元.
                        int totalMoneyPosStart = result.indexOf(checkoutRes.data.order_detail.total_money + "元");
                        int totalMoneyPosEnd = totalMoneyPosStart + checkoutRes.data.order_detail.total_money.length();
                        SpannableStringBuilder style = new SpannableStringBuilder(result);
                        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ShoppingCartSubmitActivity.this, R.color.coffee)),
                                totalPointPosStart, totalPointPosEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ShoppingCartSubmitActivity.this, R.color.coffee)),
                                totalMoneyPosStart, totalMoneyPosEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvCanSoluxb.setText(style);
                        // A point total of exactly "0" disables the switch. Any other non-empty
                        // value, including "0.00", leaves it enabled.
                        if ("0".equals(checkoutRes.data.order_detail.total_point)) {
                            switchSoluxb.setEnabled(false);
                        } else {
                            switchSoluxb.setEnabled(true);
                        }
                    }

                    // A non-zero coupon count shows the count text; zero shows the prompt to
                    // choose a coupon.
                    if (checkoutRes.data.aCart.object.coupon_num != 0) {
                        tvCoupon.setText(getString(R.string.view_shopping_cart_sale_one_value, checkoutRes.data.aCart.object.coupon_num + ""));
                    } else {
                        tvCoupon.setText(getString(R.string.select_sale));
                    }

                    // Without both an invoice type and content, the invite to request an invoice
                    // is shown. Otherwise the type with 发票 removed is joined to the content, so a
                    // type "X发票" with content "Y" shows "XY".
                    if (TextUtils.isEmpty(taxType) || TextUtils.isEmpty(taxContent)) {
                        tvBill.setText(getResources().getString(R.string.provide_bill));
                    } else {
                        String show = taxType.replace("发票", "");
                        tvBill.setText(show + taxContent);
                    }
                    // Item quantity comes from aCart.items_quantity, read before the null check on
                    // aCart below.
                    tvNum.setText(getString(R.string.view_my_solrira_order_two_value, checkoutRes.data.aCart.items_quantity));

                    // The adapter is cleared and then given the new cart, so reloads do not
                    // duplicate the goods rows.
                    if (checkoutRes.data.aCart != null) {
                        goodsAdapter.clear();
                        goodsAdapter.setData(checkoutRes.data.aCart);
                    }

                    //是否支持服务单据
                    updateSubmitButton();

                    // The total is fetched only after all fields above are set, because loadTotal
                    // reads the shippings, order_detail and payment from this response.
                    loadTotal();
                } else if (values[0] instanceof ErrorRes) {
                    // On an error the indicator is hidden here, since loadTotal is not reached. A
                    // user_no_login result also opens the login screen.
                    hideLoading();
                    ErrorRes data = (ErrorRes) values[0];
                    ToastUtil.showToast(data.data);
                    if ("user_no_login".equals(data.res)) {
                        LoginManager manager = new LoginManager(ShoppingCartSubmitActivity.this);
                        manager.openLoginActivity();
                    }
                }
            }

            // Left empty, so a failed request shows nothing and any loading indicator stays up.
            @Override
            public void onFailUI(Object... values) {

            }
        }, isFastBuy, ship_mothed, SessionUtils.getDate());
    }

    /**
     * 提交订单时的总价
     */
    public void loadTotal() {
        // Builds the request from checkoutRes and the current radio, switch and invoice state,
        // then shows the returned amounts.
        showLoading();
        // A missing default address sends an empty addr_id.
        String addr_id = checkoutRes.data.def_addr != null ? checkoutRes.data.def_addr.value : "";
        // Express sends the first entry's value only if it is non-empty; pickup sends the second
        // entry's value; with neither radio checked the value stays empty.
        String shipValue = "";
        if (radioButtonExpress.isChecked()) {
            if (!TextUtils.isEmpty(checkoutRes.data.shippings.get(0).value)) {
                shipValue = checkoutRes.data.shippings.get(0).value;
            }
        } else if (radioButtonZiti.isChecked()) {
            shipValue = checkoutRes.data.shippings.get(1).value;
        }

        // A new builder each call, so requestJson always reflects the latest options; submitOrder
        // depends on this value.
        requestJson = new StringBuilder();
        // Currency and payment id are inserted without escaping, and pay_app_id goes in unquoted,
        // as a bare JSON value.
        requestJson.append("{\"curency\":\"" + checkoutRes.data.order_detail.currency + "\"");
        requestJson.append(",\"pay_app_id\":" + checkoutRes.data.arr_def_payment.value);
        requestJson.append(",\"is_tax\":\"" + this.isTax + "\"");//是否开发票
        requestJson.append(",\"tax_type\":\"" + escapeJson(taxType) + "\"");//开发票类型
        requestJson.append(",\"tax_company\":\"" + escapeJson(taxCompany) + "\"");//开发票单位
        requestJson.append(",\"tax_content\":\"" + escapeJson(taxContent) + "\"");//开发票内容
        requestJson.append(",\"tax_no\":\"" + escapeJson(taxNo) + "\"");//发票税号
        // Point use sends the whole total_point string, for example "score":"100"; with the switch
        // off it sends "score":"". The closing brace is added in both branches.
        if (switchSoluxb.isChecked()) {
            requestJson.append(",\"score\":\"" + checkoutRes.data.order_detail.total_point + "\"}");
        } else {
            requestJson.append(",\"score\":\"" + "" + "\"}");
        }

        CartApi.getTotal(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... values) {
                // values[0] is either the parsed total or an ErrorRes; any other type only reaches
                // hideLoading.
                if (values[0] instanceof BeanTotal) {
                    totalBean = (BeanTotal) values[0];

                    // An empty item cost is shown as 0 after the currency unit.
                    String total_money_count = totalBean.getData().getCost_item();
                    if (TextUtils.isEmpty(total_money_count)) {
                        total_money_count = "0";
                    }
                    tvTotalMoney.setText(getString(R.string.view_shopping_cart_price_unit_value) + " " + total_money_count);

                    // This label changes only when total_real_dis_total_money is non-empty and
                    // otherwise keeps its previous text; it displays total_dis_consume_money.
                    if (!TextUtils.isEmpty(totalBean.getData().getTotal_real_dis_total_money())) {
                        tvSolriraB.setText(getString(R.string.view_product_price_one_value, totalBean.getData().getTotal_dis_consume_money()));
                    }

                    // Discount, freight and shipping company are cleared or hidden when empty, so
                    // values from an earlier total never linger.
                    if (TextUtils.isEmpty(totalBean.getData().getPmt_amount())) {
                        tvPrivilege.setText("");
                    } else {
                        tvPrivilege.setText(getString(R.string.view_product_price_one_value, totalBean.getData().getPmt_amount()));
                    }

                    tvMoney.setText(getString(R.string.view_product_price_one_value, totalBean.getData().getTotal_amount()));
                    if (TextUtils.isEmpty(totalBean.getData().getCost_freight())) {
                        tvFreight.setText("");
                    } else {
                        tvFreight.setText(getString(R.string.view_product_price_one_value, totalBean.getData().getCost_freight()));
                    }

                    if (TextUtils.isEmpty(totalBean.getData().getShip_com())) {
                        tvExpressage.setVisibility(View.GONE);
                    } else {
                        tvExpressage.setVisibility(View.VISIBLE);
                        tvExpressage.setText(totalBean.getData().getShip_com());
                    }

                    //更新服务单据的显示
                    updateServiceView();
                } else if (values[0] instanceof ErrorRes) {
                    // Errors show the server text, and a user_no_login result opens the login
                    // screen; totalBean keeps its previous value.
                    ErrorRes data = (ErrorRes) values[0];
                    ToastUtil.showToast(data.data);
                    if ("user_no_login".equals(data.res)) {
                        LoginManager manager = new LoginManager(ShoppingCartSubmitActivity.this);
                        manager.openLoginActivity();
                    }
                }
                // Runs after either branch, ending the loading indicator that loadCheckout or
                // loadTotal started.
                hideLoading();
            }

            @Override
            public void onFailUI(Object... values) {

            }
        }, addr_id, shipValue, isFastBuy, requestJson.toString(), SessionUtils.getDate());
    }

    /**
     * 转义 JSON 字符串值中的反斜杠和引号
     */
    private static String escapeJson(String value) {
        // Null comes back as null, and the caller's string concatenation then writes the text null
        // between the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again. For example, a"b\ becomes a\"b\\.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * 控制是否可以提交订单
     * 此订单包含服务单据时
     */
    private void updateSubmitButton() {
        // Submit is blocked only when is_service is "true" and can_buy is "false"; any other
        // values enable it.
        if ("true".equals(checkoutRes.data.service_tips.is_service)) {
            if ("false".equals(checkoutRes.data.service_tips.can_buy)) {
                tvSubmit.setBackgroundResource(R.color.grey_check);
                // Not clickable means taps on the submit button no longer reach onViewClicked,
                // until a later checkout re-enables it.
                tvSubmit.setClickable(false);
                if (!TextUtils.isEmpty(checkoutRes.data.service_tips.tips)) {
                    ToastUtil.showToast(checkoutRes.data.service_tips.tips);
                }
            } else {
                // The orange background and clickable state are restored here, because an earlier
                // response may have disabled them.
                tvSubmit.setBackgroundResource(R.drawable.shape_btn_orange);
                tvSubmit.setClickable(true);
            }
        } else {
            tvSubmit.setBackgroundResource(R.drawable.shape_btn_orange);
            tvSubmit.setClickable(true);
        }
    }

    /**
     * 更新服务单据的信息
     */
    private void updateServiceView() {
        // Only the exact string "true" counts as can-buy; anything else shows the not-available
        // state.
        if ("true".equals(totalBean.getData().getService().getCan_buy())) {
            //可以添加服务单据
            tvNoInstallService.setBackgroundResource(R.color.coffee);
            // With no services added, tvService shows the add prompt in button style; otherwise it
            // shows the count in plain text.
            if (totalBean.getData().getService().getCount() == 0) {
                tvService.setText("去添加");
                tvService.setBackgroundResource(R.drawable.shape_btn_coffee_1);
                tvService.setTextColor(ContextCompat.getColor(ShoppingCartSubmitActivity.this, R.color.white));
            } else {
                tvService.setText(getString(R.string.already_service, totalBean.getData().getService().getCount()));
                tvService.setBackgroundResource(R.color.white);
                tvService.setTextColor(ContextCompat.getColor(ShoppingCartSubmitActivity.this, R.color.search_hint));
            }
        } else {
            // When services cannot be bought, the tip uses the hint colour and tvService shows the
            // not-available text.
            tvNoInstallService.setBackgroundResource(R.color.search_hint);
            tvService.setText(getString(R.string.no_dredge));
            tvService.setBackgroundResource(R.drawable.shape_btn_coffee_1);
            tvService.setTextColor(ContextCompat.getColor(ShoppingCartSubmitActivity.this, R.color.white));
        }

        // The service row and its tip are shown only when the server sends buy_tips, whatever the
        // can_buy state above.
        if (TextUtils.isEmpty(totalBean.getData().getService().getBuy_tips())) {
            tvNoInstallService.setVisibility(View.GONE);
            llService.setVisibility(View.GONE);

        } else {
            tvNoInstallService.setVisibility(View.VISIBLE);
            tvNoInstallService.setText(totalBean.getData().getService().getBuy_tips());
            llService.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交订单
     */
    public void submitOrder() {
        // The indicator is hidden on every exit path: the missing-time check below, or the
        // createOrder callback.
        showLoading();

        // Empty when there is no default address or its value is empty.
        String addr_id = "";
        if (checkoutRes.data.def_addr != null && !TextUtils.isEmpty(checkoutRes.data.def_addr.value)) {
            addr_id = checkoutRes.data.def_addr.value;
        }
        String memo = etOtherMessage.getText().toString();
        // Cart fingerprint from the checkout response, sent back with the order.
        String md5_cart_info = checkoutRes.data.md5_cart_info;

        //配送方式
        String def_service = "";
        //配送时间
        String def_time = "";
        //是否配送
        if (radioButtonExpress.isChecked()) {
            // Express pairs the first shipping entry with sendTime; pickup pairs the second entry
            // with takeTime.
            def_service = checkoutRes.data.shippings.get(0).value;
            def_time = sendTime;
        } else if (radioButtonZiti.isChecked()) {
            def_service = checkoutRes.data.shippings.get(1).value;
            def_time = takeTime;
        }

        //判断用户是否选择配送时间
        if (TextUtils.isEmpty(def_time)) {
            // An empty time for the chosen mode stops submission before any request. This includes
            // the case where a response had an empty first time entry.
            ToastUtil.showToast(getString(R.string.please_select_time));
            hideLoading();
            return;
        }

        // The request body is the requestJson from the last loadTotal call, so it carries the
        // invoice, points and currency last sent for the total.
        ExpressApi.createOrder(new ApiCallbacks.ApiCallback() {

            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... values) {
                // The server message is shown as a toast even when the result is not "succ"; only
                // "succ" moves on.
                hideLoading();
                if (values[0] instanceof CreateOrderRes) {
                    CreateOrderRes data = (CreateOrderRes) values[0];
                    ToastUtil.showToast(data.data.msg);
                    if ("succ".equals(data.res)) {
                        Intent intent = new Intent(ShoppingCartSubmitActivity.this, SolriraPayActivity.class);
                        // This flag applies only to the payment intent; the order-list intent
                        // created below does not get it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("order_id", data.data.order_id);
                        intent.putExtra("cur_money", totalBean.getData().getTotal_amount());
                        // Commas are removed before parsing, so "1,200.00" parses as 1200.0 and
                        // goes to payment. A total of "0.00" skips payment and opens the order
                        // list with the "noship" tag.
                        if (Double.valueOf(totalBean.getData().getTotal_amount().replace(",", "")) == 0) {
                            intent = new Intent(ShoppingCartSubmitActivity.this, MyOrderActivity.class);
                            intent.putExtra("MyOrderTag", "noship");
                        }
                        startActivity(intent);
                        finish();
                    }
                } else if (values[0] instanceof ErrorRes) {
                    ErrorRes data = (ErrorRes) values[0];
                    // A user_no_login error opens login before the toast shows the error text.
                    if ("user_no_login".equals(data.res)) {
                        LoginManager manager = new LoginManager(ShoppingCartSubmitActivity.this);
                        manager.openLoginActivity();
                    }
                    ToastUtil.showToast(data.data);
                }
            }

            // Left empty, so a failed request leaves the loading indicator up.
            @Override
            public void onFailUI(Object... values) {

            }
        }, addr_id, md5_cart_info, def_time, memo, isFastBuy, "", def_service, requestJson.toString(), SessionUtils.getDate());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1009 is the address picker; any result from it reloads the checkout.
        if (requestCode == 1009) {
            loadCheckout();
        }

        // Result codes 2005, 2006 and 2007 each reload the checkout, which re-renders the screen
        // and requests a new total.
        switch (resultCode) {
            case 2005:
                loadCheckout();
                break;
            case 2006:  // 选择发票
                // Without result data the invoice fields are left as they were and no reload
                // happens.
                if (data != null) {
                    // A missing is_tax extra becomes 0, while a missing string extra becomes null
                    // and reaches escapeJson as null.
                    isTax = data.getIntExtra("is_tax", 0);
                    taxType = data.getStringExtra("tax_type");
                    taxCompany = data.getStringExtra("tax_company");
                    taxContent = data.getStringExtra("tax_content");
                    taxNo = data.getStringExtra("tax_no");
                    loadCheckout();
                }
                break;
            case 2007:
                loadCheckout();
                break;
        }
    }
}
