/*
 * Shows a confirm-payment screen for an order or an activity charge, lets the user pick one of
 * three payment methods, and sends the payment request to RemoteApi. initView inflates the layout,
 * registers with EventBus and wires the radio buttons so that checking one unchecks the other two
 * and sets payType. initData then reads the intent extras and builds the cancel dialog, and it
 * uses views found in initView, so it must run after it. Tapping pay calls pay, whose callback
 * opens either the order list or PayResultActivity. An EventClosePay with isClose true finishes
 * the screen, and onDestroy undoes the EventBus registration.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.dialog.NormalDialog;
import com.solrira.furniture.event.EventClosePay;
import com.solrira.furniture.event.EventOrderChange;
import com.solrira.furniture.event.EventSetMainCurrentPage;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.PayRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @function 确认支付
 */
public class SolriraPayActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Intent key for the amount; initData and the success intent in pay use the same literal
     * string "cur_money".
     */
    public static final String CUR_MONEY_KEY = "cur_money";
    /**
     * 活动类型
     */
    public static final String ACTIVITIES_KEY = "activities";
    /**
     * 活动支付
     */
    public static final String PAY_HUODONG_KEY = "pay_huodong";
    private ImageView imageBackView;
    private TextView titleView;
    private TextView priceView;
    private TextView snView;
    private RadioButton weixinRadio;
    private RadioButton zhifubaoRadio;
    private RadioButton yinlianRadio;
    private LinearLayout weixinLayout;
    private LinearLayout zhifubaoLayout;
    private LinearLayout yinlianLayout;
    private TextView payView;

    /**
     * Set only from a non-empty order_id extra and null otherwise; while it is empty, the pay
     * button does nothing.
     */
    private String orderId;
    /**
     * Amount string, shown as it is in priceView and sent unchanged to doPayment and
     * PayResultActivity; null when the extra is absent or empty.
     */
    private String curMoney;
    // 微信支付---wxpayjsapi 支付宝支付---malipay 银联支付---wapupacp
    private String payType = "wxpayjsapi";
    /**
     * Stays empty for orders and becomes ACTIVITIES_KEY when pay_huodong is present; doPayment
     * receives it in both cases.
     */
    private String activityType = "";

    /**
     * Last successful server reply, passed to PayResultActivity as a Serializable inside a bundle.
     */
    private PayRes payResult;
    /**
     * Also chooses where the cancel dialog's negative action goes. Within this class it is only
     * ever order_id or activities_id.
     */
    private String idType = "order_id";// "order_id"订单,"fee_id"月租,"activities_id"活动

    /**
     * Runs only while this screen is registered with EventBus, which is from initView until
     * onDestroy.
     */
    @Subscribe
    public void closePay(EventClosePay pay) {
        if (pay.isClose()) {
            finish();
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_order);
        EventBus.getDefault().register(this);
        imageBackView = (ImageView) findViewById(R.id.image_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        priceView = (TextView) findViewById(R.id.tv_price);
        snView = (TextView) findViewById(R.id.tv_sn);
        weixinRadio = (RadioButton) findViewById(R.id.radio_weixin);
        // Each listener unchecks the other two when its own button becomes checked. Those calls
        // fire the other listeners with b false, which change nothing, so the listeners never
        // trigger each other in a loop.
        weixinRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // zhifubaoRadio and yinlianRadio are found after this listener is attached.
                    // That works because the callback only runs on a later change.
                    zhifubaoRadio.setChecked(false);
                    yinlianRadio.setChecked(false);
                    payType = "wxpayjsapi";
                }
            }
        });
        zhifubaoRadio = (RadioButton) findViewById(R.id.radio_zhifubao);
        zhifubaoRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    weixinRadio.setChecked(false);
                    yinlianRadio.setChecked(false);
                    payType = "malipay";
                }
            }
        });
        yinlianRadio = (RadioButton) findViewById(R.id.radio_yinlian);
        yinlianRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    weixinRadio.setChecked(false);
                    zhifubaoRadio.setChecked(false);
                    payType = "wapupacp";
                }
            }
        });
        payView = (TextView) findViewById(R.id.tv_pay);
        weixinLayout = (LinearLayout) findViewById(R.id.ll_weixin);
        zhifubaoLayout = (LinearLayout) findViewById(R.id.ll_zhifubao);
        yinlianLayout = (LinearLayout) findViewById(R.id.ll_yinlian);

        // Tapping a whole row checks its radio button, which then runs that button's listener
        // above.
        weixinLayout.setOnClickListener(this);
        zhifubaoLayout.setOnClickListener(this);
        yinlianLayout.setOnClickListener(this);
        payView.setOnClickListener(this);
        imageBackView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText(R.string.view_pay_order_value);
        // Each extra is used only when non-empty, so missing values leave the defaults. Example:
        // if both order_id and pay_huodong are set, snView ends up with the activity text because
        // that check runs second, and idType becomes activities_id.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("order_id"))) {
            orderId = getIntent().getStringExtra("order_id");
            snView.setText(getString(R.string.view_pay_order_sn_value) + orderId);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(PAY_HUODONG_KEY))) {
            snView.setText("活动：" + getIntent().getStringExtra(PAY_HUODONG_KEY));
            idType = "activities_id";
            activityType = ACTIVITIES_KEY;
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("cur_money"))) {
            curMoney = getIntent().getStringExtra("cur_money");
            priceView.setText(curMoney);
        }

        //取消支付对话框
        confirmDialog = new NormalDialog(this, "取消支付", "是否取消支付?", "继续", "退出", new NormalDialog.NormalDialogListener() {
            // Order payments go to MyOrderActivity on its nopayed tab; fee payments post PAGE_HOME
            // and go to MainActivity; activity payments start nothing. The screen finishes in
            // every case.
            @Override
            public void onNegative(View view) {
                Intent intent = null;
                switch (idType) {
                    case "order_id":
                        intent = new Intent(SolriraPayActivity.this, MyOrderActivity.class);
                        intent.putExtra("MyOrderTag", "nopayed");
                        break;
                    case "activities_id":
                        break;
                    case "fee_id":
                        EventBus.getDefault().post(new EventSetMainCurrentPage(MainActivity.PAGE_HOME));
                        intent = new Intent(SolriraPayActivity.this, MainActivity.class);
                        break;
                }
                if (intent != null) {
                    //以下代码保证只能打开一个Activity
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
            }

            // The positive choice leaves the screen as it is.
            @Override
            public void onPositive(View view) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back: {
                confirmDialog.show();
                break;
            }

            case R.id.ll_weixin: {
                weixinRadio.setChecked(true);
                break;
            }

            case R.id.ll_zhifubao: {
                zhifubaoRadio.setChecked(true);
                break;
            }

            case R.id.ll_yinlian: {
                yinlianRadio.setChecked(true);
                break;
            }

            // The button is disabled before the request to block repeat submissions; pay or its
            // callback turns it back on. With an empty orderId the tap is ignored.
            case R.id.tv_pay: {
                if (!TextUtils.isEmpty(orderId)) {
                    payView.setEnabled(false);

                    pay();
                }
            }

            default:
                break;
        }
    }

    public void pay() {
        // If payType is empty, the button is enabled again and the user is asked to pick a method
        // before any request is sent.
        if (TextUtils.isEmpty(payType)) {
            payView.setEnabled(true);
            ToastUtil.show(getResources().getString(R.string.please_select_payType));
            return;
        }

        ApiCallbacks.ApiCallback callback = new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                // The button is enabled again first, so it works whatever kind of result arrives.
                payView.setEnabled(true);
                // params[0] is checked for PayRes or ErrorRes; any other type only re-enables the
                // button.
                if (params[0] instanceof PayRes) {// succ
                    //支付返回
                    payResult = (PayRes) params[0];
                    // A res of error shows data.msg, opens the full order list and finishes this
                    // screen. Any other res counts as success and opens PayResultActivity with the
                    // method, order id, amount and id type; this screen is not finished there, and
                    // a later EventClosePay can close it.
                    if ("error".equals(payResult.res)) {
                        ToastUtil.show(payResult.data.msg);
                        //支付失败，跳转订单列表
                        Intent intent = new Intent(SolriraPayActivity.this, MyOrderActivity.class);
                        intent.putExtra("MyOrderTag", "all");
                        startActivity(intent);
                        finish();
                    } else {// success
                        //支付成功
                        Intent intent = new Intent(SolriraPayActivity.this, PayResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("payRes", payResult);
                        intent.putExtra("bundle", bundle);
                        intent.putExtra("pay_app_id", payType);
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("cur_money", curMoney);
                        intent.putExtra("id_type", idType);
                        startActivity(intent);
                    }
                    // Posted for both PayRes outcomes, but not for an ErrorRes.
                    EventBus.getDefault().post(new EventOrderChange(true));
                } else if (params[0] instanceof ErrorRes) {// fail
                    ErrorRes msg = (ErrorRes) params[0];
                    if (msg != null) {
                        ToastUtil.show(msg.data);
                    }
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        };

        // The request runs asynchronously, and payView stays disabled until the callback
        // re-enables it.
        RemoteApi.doPayment(callback, idType, orderId, curMoney, activityType, payType, SessionUtils.getDate());
    }

    //取消支付dialog
    private NormalDialog confirmDialog;

    @Override
    public void afterInit() {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here and only shows the dialog; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        confirmDialog.show();
        super.onBackPressed();
    }
}
