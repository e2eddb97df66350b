/*
 * Starts a payment through Alipay, WeChat or UnionPay, as chosen by the pay_app_id extra, and then
 * shows the outcome. Each channel reports back its own way: Alipay through a handler message sent
 * from a worker thread, WeChat through an EventWXPay on EventBus, and UnionPay through
 * onActivityResult. Every channel ends in showPaySuccess or showPayFailure, which set result code
 * 2000 and branch on idType. On a successful order payment the pay panel and an ad fetched for
 * that order are shown. The EventBus registration made in initView is undone in onDestroy, which
 * also nulls the handler so a late Alipay result is dropped.
 */
package com.solrira.furniture.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanPayAd;
import com.solrira.furniture.event.EventClosePay;
import com.solrira.furniture.event.EventOrderChange;
import com.solrira.furniture.event.EventSetMainCurrentPage;
import com.solrira.furniture.event.EventWXPay;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ExpressApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.PayRes;
import com.solrira.furniture.pay.alipay.AlipayAuthResult;
import com.solrira.furniture.pay.alipay.AlipayPayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PayResultActivity extends MyBaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_pay)
    View llPay;
    @BindView(R.id.image_ad)
    ImageView imageAd;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_continue)
    TextView tvContinue;

    public static final String EXTRA_PAY_RES = "payRes";//支付宝和微信的数据信息
    public static final String EXTRA_ID_TYPE = "id_type";//order_id、fee_id或activities_id
    /**
     * Selects the payment channel: "malipay", "wxpayjsapi" or "wapupacp"; any other value starts
     * no payment.
     */
    public static final String EXTRA_PAY_APP_ID = "pay_app_id";

    //微信
    private IWXAPI wxApi;
    //支付状态
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_CANCEL = 2;
    //支付宝回调消息
    private static final int MSG_ALI_PAY_RESULT = 1;
    private static final int MSG_ALI_AUTH_RESULT = 2;
    //银联
    private final String payMode = "00";
    //支付对象
    private PayRes payRes;
    /**
     * idType defaults to "order_id". orderId stays null without the extra, and is then passed as
     * null to the order-detail screen and to loadPayAd.
     */
    private String idType = "order_id", orderId;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALI_PAY_RESULT: {
                    // msg.obj carries the map returned by payV2 in payByAlipay.
                    AlipayPayResult payResult = new AlipayPayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Any other status, including a user cancel, goes to the failure path.
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        showPaySuccess();
                    } else {
                        showPayFailure();
                    }
                    break;
                }
                case MSG_ALI_AUTH_RESULT: {
                    AlipayAuthResult authResult = new AlipayAuthResult((Map<String, String>) msg.obj, true);
                    // resultStatus 为9000且result_code 为200代表授权成功
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.show("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        ToastUtil.show("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_result);
        // Binding has to follow setContentView, because the annotated fields are looked up in that
        // layout.
        ButterKnife.bind(this);
        // Registered so onEventWXPay receives the WeChat outcome; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        llPay.setVisibility(View.GONE);//先设置为不显示，再根据订单类型决定是否显示

        tvTitle.setText(R.string.pay_success);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.connection_kefu);

        // INVISIBLE keeps the ad's space in the layout until loadPayAd decides whether to show it.
        imageAd.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra(EXTRA_ID_TYPE)))
            idType = intent.getStringExtra(EXTRA_ID_TYPE);
        if (!TextUtils.isEmpty(intent.getStringExtra("cur_money")))
            tvMoney.setText(getString(R.string.pay_money) + intent.getStringExtra("cur_money"));
        if (!TextUtils.isEmpty(getIntent().getStringExtra("order_id")))
            orderId = getIntent().getStringExtra("order_id");
        // A payment only starts when the nested "bundle" extra holds a PayRes; otherwise the
        // screen just shows the data it was given.
        if (intent.getBundleExtra("bundle") != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle.getSerializable(EXTRA_PAY_RES) != null) {
                payRes = (PayRes) bundle.getSerializable(EXTRA_PAY_RES);
                if (!TextUtils.isEmpty(intent.getStringExtra(EXTRA_PAY_APP_ID))) {
                    String payAppId = intent.getStringExtra(EXTRA_PAY_APP_ID);
                    switch (payAppId) {
                        case "malipay":
                            payByAlipay(payRes);
                            break;
                        case "wxpayjsapi":
                            // Each channel reads a different part of the response: WeChat reads
                            // returnData, UnionPay reads tn, and Alipay reads data.str inside
                            // payByAlipay.
                            payByWeChat(payRes.data.returnData);
                            break;
                        case "wapupacp": {
                            payByUnionPay(payRes.data.tn);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.image_back, R.id.tv_right, R.id.tv_order, R.id.tv_continue})
    public void onViewClicked(View view) {
        // Stays null for the back button, so only the other three buttons start a new screen, and
        // each then closes this one.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_right:
                intent = new Intent(this, KeFuActivity.class);
                break;
            case R.id.tv_order:
                intent = new Intent(this, MyOrderDetailActivity.class);
                intent.putExtra("order_id", orderId);
                break;
            case R.id.tv_continue:
                intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP brings back an existing MainActivity and removes the screens above it;
                // the posted event switches it to the home page.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                EventBus.getDefault().post(new EventSetMainCurrentPage(MainActivity.PAGE_HOME));
                break;
        }
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Reports "支付成功" with result_code 1 under result code 2000 and posts EventClosePay. For an
     * order it reveals the pay panel, loads the ad and announces the order change; for fee_id it
     * opens MainActivity on the home page. Unlike the failure path, this screen is not finished
     * here.
     */
    private void showPaySuccess() {
        Intent intent = new Intent();
        intent.putExtra("result", "支付成功");
        intent.putExtra("result_code", 1);
        setResult(2000, intent);
        EventBus.getDefault().post(new EventClosePay(true));
        switch (idType) {
            case "order_id":
                llPay.setVisibility(View.VISIBLE);
                loadPayAd();
                EventBus.getDefault().post(new EventOrderChange(true));
                break;
            case "fee_id":
                startActivity(new Intent(this, MainActivity.class));
                EventBus.getDefault().post(new EventSetMainCurrentPage(MainActivity.PAGE_HOME));
                break;
            case "activities_id":
                break;
        }
    }

    /**
     * Reports "支付失败" with result_code 0, opens the order list on the unpaid tab for order_id only,
     * and always closes this screen.
     */
    private void showPayFailure() {
        Intent intent = new Intent();
        intent.putExtra("result", "支付失败");
        intent.putExtra("result_code", 0);
        setResult(2000, intent);
        Intent intent3 = null;
        switch (idType) {
            case "order_id":
                // The "nopayed" tag tells MyOrderActivity which tab of the list to open.
                intent3 = new Intent(this, MyOrderActivity.class);
                intent3.putExtra("MyOrderTag", "nopayed");
                break;
            case "fee_id":
                //TODO fee_id返回时，不跳转
                break;
            case "activities_id":
                break;
        }
        if (null != intent3) {
            intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent3);
        }
        finish();
    }

    @Subscribe
    public void onEventWXPay(EventWXPay res) {
        if (res.isSuccess())
            showPaySuccess();
        else
            showPayFailure();
    }

    //region 支付宝

    public void payByAlipay(final PayRes res) {
        // payV2 blocks until the Alipay flow finishes, so it is run on a new thread and its result
        // is passed back through the handler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayResultActivity.this);
                java.util.Map<String, String> result = alipay.payV2(res.data.str, true);

                Message msg = new Message();
                msg.what = MSG_ALI_PAY_RESULT;
                msg.obj = result;
                // onDestroy sets handler to null. Reading it once into a local and checking for
                // null drops a result that arrives after the activity is gone.
                Handler h = handler;
                if (h != null)
                    h.sendMessage(msg);
            }
        };
        //在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    //endregion

    //region 微信
    public void payByWeChat(PayRes.Data.WeiXinPayValData data) {
        //初始化微信支付
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        //注册应用
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        //检测微信是否支持支付
        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 0x22000001;
        // When this check fails the screen closes without calling showPayFailure, so no result
        // intent is set.
        if (!isPaySupported) {
            ToastUtil.show(getString(R.string.check_error_pay));
            finish();
            return;
        }
        //支付
        PayReq request = new PayReq();
        // The fields are copied from the server's returnData, except packageValue, which is a
        // fixed string.
        request.appId = data.appid;
        request.partnerId = data.partnerid;
        request.prepayId = data.prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = data.noncestr;
        request.timeStamp = data.timestamp;
        request.sign = data.sign;
        wxApi.sendReq(request);
    }
    //endregion

    //region 银联
    public void payByUnionPay(String resDatas) {
        String mMode = payMode;

        // When startPay succeeds, the UnionPay result comes back later through onActivityResult
        // with a "pay_result" extra.
        int ret = UPPayAssistEx.startPay(PayResultActivity.this, null, null, resDatas, mMode);
        // 未安装银联支付控件
        if (ret == -1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PayResultActivity.this);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

            // The negative button, labelled 确定, installs the plugin; the positive button, labelled
            // 取消, only closes the dialog.
            builder.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UPPayAssistEx.installUPPayPlugin(PayResultActivity.this);
                            dialog.dismiss();
                        }
                    });

            builder.setPositiveButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A missing result intent is treated as a failed payment.
        if (data == null) {
            showPayFailure();
            return;
        }

        String payHint = "";

        // Recognized values are success, fail and cancel. Any other value leaves payHint empty,
        // calls neither outcome handler, and still shows the dialog below.
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            //有result_data时对结果数据验签
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                // A JSON parse error is swallowed, and the flow falls through to the success call
                // that follows.
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    boolean ret = verifySign(dataOrg, sign, payMode);
                    if (ret) {
                        // 验签成功，显示支付结果
                        showPaySuccess();
                    } else {
                        // 验签失败
                        showPayFailure();
                    }
                } catch (JSONException e) {
                }
            }
            payHint = "支付成功！";
            showPaySuccess();
        } else if (str.equalsIgnoreCase("fail")) {
            payHint = "支付失败！";
            showPayFailure();
        } else if (str.equalsIgnoreCase("cancel")) {
            payHint = "用户取消了支付";
            showPayFailure();
        }

        // Copied into a final local so the anonymous dialog listener can read it.
        final String resultHint = payHint;

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("支付结果通知");
        alert.setMessage(payHint);
        alert.setInverseBackgroundForced(true);
        alert.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Any hint other than "支付成功！", including an empty one, routes to the failure
                // handler.
                if (resultHint.equals("支付成功！"))
                    showPaySuccess();
                else
                    showPayFailure();
            }
        });
        alert.create().show();

    }

    // 未做实际验签，始终返回true
    private boolean verifySign(String dataOrg, String sign, String mode) {
        return true;
    }
    //endregion

    private void loadPayAd() {
        // Called only from the success path for order_id, and requests the ad for this order's id.
        ExpressApi.getPayAd(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                if (params[0] instanceof BeanPayAd) {
                    final BeanPayAd ad = (BeanPayAd) params[0];
                    // Loads the ad image with the shared placeholder options.
                    Glide.with(PayResultActivity.this)
                            .load(ad.getData().getImage_url())
                            .apply(GlideOptions.getInstance().getPlaceholderOptions())
                            .into(imageAd);
                    imageAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PayResultActivity.this, H5Activity.class);
                            intent.putExtra("title", ad.getData().getTitle());
                            intent.putExtra("url", ad.getData().getH5_url());
                            startActivity(intent);
                        }
                    });
                    // With an empty image URL the ad stays INVISIBLE, even though its click
                    // listener is already set.
                    if (TextUtils.isEmpty(ad.getData().getImage_url())) {
                        imageAd.setVisibility(View.INVISIBLE);
                    } else {
                        imageAd.setVisibility(View.VISIBLE);
                    }
                } else if (params[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) params[0];
                    // On an error response the ad stays hidden.
                    imageAd.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, orderId);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, then drops any queued Alipay messages, so a pending result no
        // longer triggers showPaySuccess or showPayFailure after the screen is gone.
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeMessages(MSG_ALI_PAY_RESULT);
            handler.removeMessages(MSG_ALI_AUTH_RESULT);
        }
        handler = null;

        super.onDestroy();
    }
}
