/*
 * Bridges H5 pages in a WebView to native screens, network calls and stored session data, with
 * each @JavascriptInterface method called from page script. Most methods take a JSON object
 * string, which parseParams flattens into the shared keyList and params fields. The method then
 * reads those fields at once, and either starts an activity or calls a remote API whose listener
 * opens the next screen. Payments run from goPay or goAppPay through startPayment to a result
 * screen; onActivityResult later calls sendPayCallback, which runs a named script function in the
 * page. Either constructor sets only one of the two web view fields, and the bridge works with
 * whichever one is set.
 */
package com.solrira.furniture.http;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.AppUtils;
import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.HistoryRebateRecordActivity;
import com.solrira.furniture.activity.KeFuActivity;
import com.solrira.furniture.activity.LoginActivity1;
import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.activity.MessageListActivity;
import com.solrira.furniture.activity.MyCouponActivity;
import com.solrira.furniture.activity.MyOrderActivity;
import com.solrira.furniture.activity.MyOrderDetailActivity;
import com.solrira.furniture.activity.MySolriraBActivity;
import com.solrira.furniture.activity.NewGoodsActivity;
import com.solrira.furniture.activity.PayResultActivity;
import com.solrira.furniture.activity.PicturesActivity;
import com.solrira.furniture.activity.ProductDetailActivity;
import com.solrira.furniture.activity.SecondActivity;
import com.solrira.furniture.activity.SeriesDetailActivity;
import com.solrira.furniture.activity.ShoppingCartSubmitActivity;
import com.solrira.furniture.activity.SolriraPayActivity;
import com.solrira.furniture.bean.BeanAnnualInvitation;
import com.solrira.furniture.bean.BeanJSCallBack;
import com.solrira.furniture.bean.BeanMemberInfoRes;
import com.solrira.furniture.bean.BeanOrderPay;
import com.solrira.furniture.dialog.ShareDialog2;
import com.solrira.furniture.dialog.ShareDialog;
import com.solrira.furniture.event.EventSetMainCurrentPage;
import com.solrira.furniture.http.api.AccountApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.CartApi;
import com.solrira.furniture.http.api.ExpressApi;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.model.AddCartRes;
import com.solrira.furniture.http.model.AnnualFee;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.PayRes;
import com.solrira.furniture.helper.PreferenceStore;
import com.solrira.furniture.helper.ChannelUtil;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.helper.AdClickHandler;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.view.webview.H5WebView;
import com.solrira.furniture.view.webview.H5WebViewChrome;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5JavaScript交互
 */

public class JsInterface {

    /**
     * JSON keys read from page parameters; several are also used as intent extra names, so the
     * next screen reads the same key that the page sent.
     */
    private final static String SHARE_TITLE_KEY = "share_title";
    private final static String SHARE_URL_KEY = "share_url";
    private final static String SHARE_IMAGE_KEY = "share_image";
    private final static String SHARE_DESCRIPTION_KEY = "share_description";
    private final static String ARTICLE_ID_KEY = "article_id";
    private final static String OBJECT_TYPE_KEY = "object_type";
    private final static String AUTHOR_ID_KEY = "author_id";
    private final static String ORDER_TAG_KEY = "order_tag";
    private final static String STATUS_KEY = "status";
    private final static String VIRTUAL_ID_KEY = "virtual_id";
    private final static String CALLBACK_KEY = "callback";
    private final static String MEMBER_ID_KEY = "member_id";
    private final static String ANNUAL_FEE_TYPE = "annualfee";
    private final static String PRODUCT_ID_KEY = "product_id";
    private final static String BUY_NUM_KEY = "buy_num";
    private final static String BUY_NOW_KEY = "buy_now";
    private final static String PRODUCT_TYPE_KEY = "product_type";
    private final static String FEE_TYPE_KEY = "fee_type";
    private final static String PAY_TYPE_KEY = "pay_type";
    private final static String PAY_OBJECT_KEY = "pay_object";
    private final static String PAY_APP_ID_KEY = "pay_app_id";
    private final static String PAY_VALUE_KEY = "pay_value";
    private final static String CUR_MONEY_KEY = "cur_money";
    private final static String ORDER_ID_KEY = "order_id";
    private final static String VIRTUAL_CAT_ID_KEY = "virtual_cat_id";   //virtual_cat_id
    private final static String VIRTUAL_CAT_TITLE_KEY = "virtual_cat_title";   //virtual_cat_title
    private final static String IMAGE_URL_KEY = "imgurl";   //imgurl
    private final static String SHARE_URL_CAMEL_KEY = "shareUrl";   //shareUrl
    private final static String URL_KEY = "url";   //url
    private final static String SHARE_TITLE_CAMEL_KEY = "shareTitle";   //shareTitle
    private final static String TITLE_KEY = "title";   //title
    private final static String REMOVE_HEAD_KEY = "remove_head";    //remove_head
    private final static String MOBILE_KEY = "mobile";
    private final static String PASSWORD_KEY = "password";
    private final static String INFO_KEY = "info";


    /**
     * Each constructor sets one of the two web view fields and leaves the other null, so goBack
     * and sendPayCallback check both.
     */
    private Activity activity;
    private H5WebView webView;
    private H5WebViewChrome webViewChrome;
    /**
     * Scratch state shared by every bridge call: parseParams overwrites both on each call, so a
     * method must read its values right after parsing and before any later call.
     */
    private List<String> keyList = new ArrayList<>();
    private Map<String, String> params = new LinkedHashMap<>();
    /**
     * Created on the first goPart call and reused by later ones.
     */
    private AdClickHandler partHelper;

    public JsInterface(Activity activity, H5WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public JsInterface(Activity activity, H5WebViewChrome webViewChrome) {
        this.activity = activity;
        this.webViewChrome = webViewChrome;
    }

    public interface CancelCallback {
        void onCancel();
    }

    public interface MainDataCallback {
        void onMainDataRequested();
    }

    MainDataCallback mainDataCallback;

    CancelCallback cancelCallback;

    /**
     * Flattens one level of a JSON object into keyList, which keeps the key order, and params,
     * which maps each key to its value as text; getString turns a number such as 3 into "3".
     */
    public void parseParams(String parameters) {
        // Clearing first means values from an earlier call never leak into this one.
        keyList.clear();
        params.clear();
        try {
            JSONObject jsonObject = new JSONObject(parameters);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = jsonObject.getString(key);
                keyList.add(key);
                params.put(key, value);
            }
        } catch (JSONException e) {
            // On malformed input the JSONObject constructor throws before any key is added, so
            // both collections stay empty and every params.get returns null.
            e.printStackTrace();
        }

    }



    /**
     * --------------调用接口----------------
     */
    @JavascriptInterface
    public void goDetail(String jsonObjStr) {
        // Opens the product screen with the page's product_id under the same extra name; a missing
        // key passes a null extra.
        parseParams(jsonObjStr);
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra(PRODUCT_ID_KEY, params.get(PRODUCT_ID_KEY));
        activity.startActivity(intent);
    }

    /**
     * Bridge calls arrive off the UI thread, so the event post and the launch are moved onto it.
     */
    @JavascriptInterface
    public void goCart() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, MainActivity.class);
                // The page-change event is posted before MainActivity is brought up, telling it to
                // show the shopping-cart page.
                EventBus.getDefault().post(new EventSetMainCurrentPage(MainActivity.PAGE_SHOPPING_CART));
                activity.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void goHome() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, MainActivity.class);
                // Same flow as goCart, but it selects the home page.
                EventBus.getDefault().post(new EventSetMainCurrentPage(MainActivity.PAGE_HOME));
                activity.startActivity(intent);
            }
        });
    }

    //goCat:{virtual_cat_id:''},分类页面
    @JavascriptInterface
    public void goCat(String jsonObjStr) {
        // The key's name is not checked: the value of whichever key comes first is used as the
        // category id, so for {virtual_cat_id:'7'} the extra is "7". An empty or unparsable object
        // leaves keyList empty, and get(0) then throws.
        parseParams(jsonObjStr);
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra(VIRTUAL_CAT_ID_KEY, params.get(keyList.get(0)));
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void goService() {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing KeFuActivity in the task and removes the
        // activities above it.
        Intent intent = new Intent(activity, KeFuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void goPay(String jsonObjStr) {
        // Fee payment: fee_type chooses which fee the server looks up, and pay_object and
        // pay_app_id are passed on to the payment request.
        parseParams(jsonObjStr);
        startFeePayment(params.get(FEE_TYPE_KEY), params.get(PAY_OBJECT_KEY), params.get(PAY_APP_ID_KEY));
    }

    @JavascriptInterface
    public void goOrderPay(String jsonObjStr) {
        // The page supplies only order_id; payOrder fetches the amount from the server.
        parseParams(jsonObjStr);
        payOrder(params.get(ORDER_ID_KEY));
    }

    /**
     * {product_id:'',buy_num:'',buy_now:'',product_type:''}
     */
    @JavascriptInterface
    public void addCart(String jsonObjStr) {
        // The four values go to the server as strings exactly as sent; a key the page leaves out
        // becomes null.
        parseParams(jsonObjStr);
        addToCart(keyList, params.get(PRODUCT_ID_KEY), params.get(BUY_NUM_KEY), params.get(BUY_NOW_KEY), params.get(PRODUCT_TYPE_KEY));
    }

    @JavascriptInterface
    public void goPayment() {
        // "0" marks a normal cart checkout, while the fast-buy path in addToCart sends "1".
        Intent intent = new Intent(activity, ShoppingCartSubmitActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isfastbuy", "0");
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void goCoupon() {
        activity.startActivity(new Intent(activity, MyCouponActivity.class));
    }

    @JavascriptInterface
    public void goSolriraB() {
        activity.startActivity(new Intent(activity, MySolriraBActivity.class));
    }

    @JavascriptInterface
    public void goVipShare() {
        // Share content comes from the server, not from the page.
        shareInvitation();
    }

    @JavascriptInterface
    public void newGoods(String jsonObjStr) {
        // The category title and id are passed under the plain names the new-goods screen reads.
        parseParams(jsonObjStr);
        Intent intent = new Intent(activity, NewGoodsActivity.class);
        intent.putExtra("title", params.get(VIRTUAL_CAT_TITLE_KEY));
        intent.putExtra("virtual_cat_id", params.get(VIRTUAL_CAT_ID_KEY));
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void goH5(String jsonObjStr) {
        // Accepts either naming style for title and url; when both are present the plain key wins
        // because its put runs second, so {shareTitle:'A', title:'B'} opens with title "B". Empty
        // values are skipped.
        parseParams(jsonObjStr);
        Intent intent = new Intent(activity, H5Activity.class);
        if (!TextUtils.isEmpty(params.get(SHARE_TITLE_CAMEL_KEY))) {
            intent.putExtra("title", params.get(SHARE_TITLE_CAMEL_KEY));
        }
        if (!TextUtils.isEmpty(params.get(TITLE_KEY))) {
            intent.putExtra("title", params.get(TITLE_KEY));
        }
        if (!TextUtils.isEmpty(params.get(SHARE_URL_CAMEL_KEY))) {
            intent.putExtra("url", params.get(SHARE_URL_CAMEL_KEY));
        }
        if (!TextUtils.isEmpty(params.get(URL_KEY))) {
            intent.putExtra("url", params.get(URL_KEY));
        }

        // The header is hidden only when remove_head is exactly "remove"; any other value leaves
        // the extra unset.
        if ("remove".equals(params.get(REMOVE_HEAD_KEY))) {
            intent.putExtra(REMOVE_HEAD_KEY, true);
        }
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void finishActivity() {
        // MainActivity is never closed from a page, so the app keeps its root screen.
        if (!(activity instanceof MainActivity)) {
            activity.finish();
        }
    }

    // {mobile:'',password:'',member_id:''}
    @JavascriptInterface
    public void appLogin(String jsonObjStr) {
        // Stores the phone and password, then builds member info holding only member_id and
        // mobile, so later reads of MemberManager see this user before the login request
        // completes.
        parseParams(jsonObjStr);
        PreferenceStore.getInstance().setPhone(params.get(MOBILE_KEY));
        PreferenceStore.getInstance().setPassword(params.get(PASSWORD_KEY));
        BeanMemberInfoRes memberInfoRes = new BeanMemberInfoRes();
        BeanMemberInfoRes.DataBean dataBean = new BeanMemberInfoRes.DataBean();
        dataBean.setMember_id(params.get(MEMBER_ID_KEY));
        dataBean.setMobile(params.get(MOBILE_KEY));
        memberInfoRes.setData(dataBean);
        MemberManager.getInstance().setMemberInfo(memberInfoRes);
        // Login is then run through the open-id path using the mobile number as the identifier.
        new LoginManager(activity).loginByOpenId(params.get(MOBILE_KEY));
    }

    @JavascriptInterface
    public void goLogin() {
        // Request code 1004 reaches the hosting activity's onActivityResult when the login screen
        // returns.
        activity.startActivityForResult(new Intent(activity, LoginActivity1.class), 1004);
    }

    //虚拟分类列表:{virtual_cat_id:''}
    @JavascriptInterface
    public void goSeries(String jsonObjStr) {
        // Passes the category id to the series screen under the same key the page used.
        parseParams(jsonObjStr);
        Intent intent = new Intent(activity, SeriesDetailActivity.class);
        intent.putExtra(VIRTUAL_CAT_ID_KEY, params.get(VIRTUAL_CAT_ID_KEY));
        activity.startActivity(intent);
    }

    //提示信息:{info:''}
    @JavascriptInterface
    public void toast(String jsonObjStr) {
        parseParams(jsonObjStr);
        // Shows the value of info; when the key is absent the value is null.
        ToastUtil.showToast(params.get(INFO_KEY));
    }

    //分享:{share_title:'xxx',share_url:'xxx',share_image:'xxx',share_description:'xxx'}
    @JavascriptInterface
    public void goShare(String jsonObjStr) {
        // The four share fields are passed as given, and any missing one is null.
        parseParams(jsonObjStr);
        new ShareDialog(activity, params.get(SHARE_TITLE_KEY), params.get(SHARE_URL_KEY), params.get(SHARE_IMAGE_KEY), params.get(SHARE_DESCRIPTION_KEY)).showDialog();
    }

    //文章评论:{article_id:'',object_type:'',author_id:''}
    @JavascriptInterface
    public void goComment(String jsonObjStr) {
        parseParams(jsonObjStr);
    }

    //获取版本信息
    @JavascriptInterface
    public String getVersion() {
        // Returns a JSON string to the page right away, so the script receives the data without a
        // callback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", "android");
            jsonObject.put("User-Agent", System.getProperty("http.agent"));
            jsonObject.put("version", AppUtils.getAppVersionCode());
            jsonObject.put("versionName", AppUtils.getAppVersionName());
            // Seconds since the epoch as a string: 12345678 ms becomes "12345".
            jsonObject.put("timestamp", Calendar.getInstance().getTimeInMillis() / 1000 + "");
            BeanMemberInfoRes memberInfo = MemberManager.getInstance().getMemberInfo();
            // Mobile is added only for a member with a non-empty number; otherwise the key is
            // absent.
            if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getData().getMobile())) {
                jsonObject.put("mobile", memberInfo.getData().getMobile());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public void goAppPay(String jsonObjStr) {
        parseParams(jsonObjStr);
        // Payment with caller-chosen values: pay_type is sent as the id type and cur_money as the
        // amount, with no server fee lookup as in goPay.
        startPayment(params.get(PAY_TYPE_KEY), params.get(PAY_VALUE_KEY), params.get(CUR_MONEY_KEY), params.get(PAY_OBJECT_KEY), params.get(PAY_APP_ID_KEY));
    }

    @JavascriptInterface
    public void goBack() {
        // Web view navigation must run on the UI thread; only the view set by the constructor is
        // non-null.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.onWebViewBack();
                }

                if (webViewChrome != null) {
                    webViewChrome.onWebViewBack();
                }
            }
        });
    }

    @JavascriptInterface
    public void goMessageList() {
        activity.startActivity(new Intent(activity, MessageListActivity.class));
    }

    @JavascriptInterface
    public void H5Cancel() {
        cancelCallback.onCancel();
    }

    @JavascriptInterface
    public void UMCheckIn() {
        // Returns early with no member info, so neither the analytics event nor the tracking calls
        // are sent.
        Map<String, String> map = new HashMap<>();
        BeanMemberInfoRes info = MemberManager.getInstance().getMemberInfo();
        if (info == null) {
            return;
        }
        map.put("userid", info.getData().getMember_id());
        // The member's mobile number is reported as the order id, with an amount of "0".
        map.put("orderid", info.getData().getMobile());
        map.put("channelid", ChannelUtil.getChannel(activity));
        map.put("item", "CM体验会员");
        map.put("amount", "0");
        MobclickAgent.onEvent(activity, "__finish_payment", map);
        // The tracking SDK records a payment of 1.0 CNY and then registers the member id as the
        // account.
        com.reyun.sdk.TrackingIO.setPayment(info.getData().getMobile(), "alipay", "CNY", 1.0F);
        com.reyun.sdk.TrackingIO.setRegisterWithAccountID(info.getData().getMember_id());
    }

    @JavascriptInterface
    public void goFanLi() {
        activity.startActivity(new Intent(activity, HistoryRebateRecordActivity.class));
    }

    //{imgurl:''}
    @JavascriptInterface
    public void showBigImg(String imgUrl) {
        // Wraps the single imgurl value in a one-element list, because the pictures screen reads
        // an array extra named "images".
        parseParams(imgUrl);
        List<String> pictures = new ArrayList<>();
        pictures.add(params.get(IMAGE_URL_KEY));
        Intent intent = new Intent(activity, PicturesActivity.class);
        intent.putStringArrayListExtra("images", (ArrayList<String>) pictures);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void getUserInfo() {
        MemberManager.getInstance().fetchMemberInfo(new MemberManager.MemberCallback() {
            @Override
            public void onSuccess(BeanMemberInfoRes memberInfo) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFinally(Object... objects) {

            }
        });
    }

    // {order_tag:''}   订单列表
    @JavascriptInterface
    public void goOrderList(String jsonObjStr) {
        // The order tag is passed under the extra name "MyOrderTag", which the order list screen
        // reads.
        parseParams(jsonObjStr);
        Intent intent = new Intent(activity, MyOrderActivity.class);
        intent.putExtra("MyOrderTag", params.get(ORDER_TAG_KEY));
        activity.startActivity(intent);
    }

    //goOrderDetail:{order_id:''}   订单详情
    @JavascriptInterface
    public void goOrderDetail(String jsonObjStr) {
        // The order id keeps its page key as the extra name.
        parseParams(jsonObjStr);
        Intent intent = new Intent(activity, MyOrderDetailActivity.class);
        intent.putExtra(ORDER_ID_KEY, params.get(ORDER_ID_KEY));
        activity.startActivity(intent);
    }

    /**
     * 部件:{status:'',virtual_id:'',title:''}
     */
    @JavascriptInterface
    public void goPart(String jsonObjStr) {
        parseParams(jsonObjStr);
        // The handler is built once and kept in partHelper, so later part clicks reuse it.
        if (partHelper == null) {
            partHelper = new AdClickHandler(activity);
        }
        // Values are copied into finals before the post, so the runnable uses this call's values
        // even if another bridge call changes params first.
        final String status = params.get(STATUS_KEY);
        final String virtualId = params.get(VIRTUAL_ID_KEY);
        final String title = params.get(TITLE_KEY);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                partHelper.handleClick(status, virtualId, title);
            }
        });
    }

    @JavascriptInterface
    public void getH5MainData() {
        // Does nothing unless a host has registered a callback through setMainDataCallback.
        if (mainDataCallback != null) {
            mainDataCallback.onMainDataRequested();
        }
    }

    @JavascriptInterface
    public String getInformation() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If the token is null, JSONObject.put removes the key and the page receives "{}".
            jsonObject.put("token", PreferenceStore.getInstance().getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void addToCart(final List<String> keyList, String pId, String num, String buyNow, String type) {
        // Listener results arrive as an Object array whose first element is either a success model
        // or an ErrorRes.
        CartApi.addToCart(new ApiCallbacks.ResponseListener() {
            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public void onResponse(Object... param) {
                if (param[0] instanceof AddCartRes) {
                    AddCartRes addCartRes = (AddCartRes) param[0];
                    ToastUtil.showMessage(addCartRes.data.msg);
                    // On a fast-buy response the submit screen opens with isfastbuy "1" and the
                    // current activity closes, so going back does not return to the product page.
                    if (addCartRes.data.is_fastbuy) {
                        Intent intent = new Intent(activity, ShoppingCartSubmitActivity.class);
                        intent.putExtra("isfastbuy", "1");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else if (param[0] instanceof ErrorRes) {
                    ErrorRes error = (ErrorRes) param[0];
                    ToastUtil.showMessage(error.data);
                    // A need_login error starts a re-login; the empty callback means the cart add
                    // is not retried.
                    if ("need_login".equals(error.res)) {
                        new LoginManager(activity).reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Object... param) {

            }
        }, pId, num, buyNow, type, "", SessionUtils.getDate());

    }

    private void startFeePayment(String feeType, final String payObject, final String payAppId) {
        RemoteApi.getAnnualFee(new ApiCallbacks.ResponseListener() {
            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public void onResponse(Object... param) {
                if (param[0] instanceof AnnualFee) {
                    AnnualFee annualFee = (AnnualFee) param[0];
                    String feePrice;
                    // Chooses the price by pay object: "annualfee" uses data.fee and any other
                    // value uses data.gloryfee, so "annualfee" pays fee while a null or unknown
                    // object pays gloryfee.
                    if (ANNUAL_FEE_TYPE.equals(payObject)) {
                        feePrice = annualFee.data.fee;
                    } else {
                        feePrice = annualFee.data.gloryfee;
                    }
                    // Hands off with id type "fee_id" and the server's fee_id, so startPayment
                    // records its analytics event for this path.
                    startPayment("fee_id", annualFee.data.fee_id, feePrice, payObject, payAppId);

                } else if (param[0] instanceof ErrorRes && "need_login".equals(((ErrorRes) param[0]).res)) {
                    new LoginManager(activity).reLogin(new LoginManager.ReLoginCallback() {
                        @Override
                        public void reLoginSuccess() {
                        }
                    });
                }
            }

            @Override
            public void onError(Object... param) {

            }
        }, feeType, SessionUtils.getDate());
    }


    /**
     * Sends the payment request, and on a PayRes opens the result screen; any other response type
     * leads to no screen change.
     */
    private void startPayment(final String idType, String payType, String payValue, final String payObject, final String payAppId) {
        RemoteApi.doPayment(new ApiCallbacks.ResponseListener() {
            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public void onResponse(Object... param) {
                if (param[0] instanceof PayRes) {
                    PayRes payRes = (PayRes) param[0];

                    BeanMemberInfoRes memberInfoRes = MemberManager.getInstance().getMemberInfo();
                    // The submit-payment analytics event fires only for fee payments and only when
                    // member info and its data exist.
                    if ("fee_id".equals(idType) && memberInfoRes != null && memberInfoRes.getData() != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("userid", memberInfoRes.getData().getMember_id());
                        map.put("orderid", payRes.data.payment_id);
                        map.put("item", "年费支付");
                        map.put("amount", payRes.data.money);
                        MobclickAgent.onEvent(activity, "__submit_payment", map);

                    }

                    // PayRes travels in a Bundle as a Serializable, next to id_type and
                    // pay_app_id, so the result screen knows which flow started it.
                    Intent intent = new Intent(activity, PayResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("payRes", payRes);
                    intent.putExtra("id_type", idType);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra(PAY_APP_ID_KEY, payAppId);
                    // Started for a result so that the result codes handled in onActivityResult
                    // can return to the page.
                    activity.startActivityForResult(intent, 1003);
                }
            }

            @Override
            public void onError(Object... param) {

            }
        }, idType, payType, payValue, payObject, payAppId, SessionUtils.getDate());
    }


    private void payOrder(final String orderId) {
        ExpressApi.getOrderPay(new ApiCallbacks.ResponseListener() {
            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public void onResponse(Object... param) {
                if (param[0] instanceof BeanOrderPay) {
                    BeanOrderPay orderPay = (BeanOrderPay) param[0];
                    // Opens the payment screen with the server's total, finishes the current
                    // screen, and then posts the event that switches the main screen to its works
                    // page.
                    Intent intent = new Intent(activity, SolriraPayActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("cur_money", orderPay.getData().getTotal_amount());
                    activity.startActivity(intent);
                    activity.finish();
                    // The event is posted on the UI thread after finish has been requested.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new EventSetMainCurrentPage(MainActivity.PAGE_WORKS));
                        }
                    });

                } else if (param[0] instanceof ErrorRes && "need_login".equals(((ErrorRes) param[0]).res)) {
                    new LoginManager(activity).reLogin(new LoginManager.ReLoginCallback() {
                        @Override
                        public void reLoginSuccess() {
                        }
                    });
                }
            }

            @Override
            public void onError(Object... param) {

            }
        }, orderId, SessionUtils.getDate());
    }

    private void shareInvitation() {
        AccountApi.getAnnualInvitation(new ApiCallbacks.ResponseListener() {
            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public void onResponse(Object... param) {
                // Only a BeanAnnualInvitation response opens the dialog; other responses and
                // errors show nothing.
                if (param[0] instanceof BeanAnnualInvitation) {
                    BeanAnnualInvitation invitation = (BeanAnnualInvitation) param[0];
                    // Title, invite link, thumbnail and description come from the server's
                    // invitation data.
                    ShareDialog2 dialog = new ShareDialog2(activity, invitation.getData().getTitle(),
                            invitation.getData().getInvite_url(),
                            invitation.getData().getThumbnail_pic(),
                            invitation.getData().getDescription());
                    dialog.showDialog();
                }
            }

            @Override
            public void onError(Object... param) {

            }
        }, SessionUtils.getDate());
    }

    /**
     * Chooses by result code, not request code: 2000 calls the fixed page function payCallback,
     * and 2001 uses the stored session value as the function name. result_code defaults to 1 when
     * the extra is absent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 2000:
                sendPayCallback("payCallback", data.getIntExtra("result_code", 1), data.getStringExtra("result"));
                break;
            case 2001:
                sendPayCallback(SessionStore.getInstance().getSessionValue(), data.getIntExtra("result_code", 1), data.getStringExtra("result"));
                break;
        }
    }

    /**
     * Runs a page function by loading a javascript: URL, for example "javascript:payCallback(" +
     * BeanJSCallBack text + ")". An empty or null callback name sends nothing.
     */
    public void sendPayCallback(final String callback, int code, String result) {
        if (!TextUtils.isEmpty(callback)) {
            final StringBuffer sb = new StringBuffer();
            sb.append("javascript:");
            sb.append(callback);
            sb.append("(");
            sb.append(new BeanJSCallBack(code, result).toString());
            sb.append(")");

            // loadUrl must run on the view's thread, so the script is posted to whichever web view
            // is set.
            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(sb.toString());
                    }
                });
            }

            if (webViewChrome != null) {
                webViewChrome.post(new Runnable() {
                    @Override
                    public void run() {
                        webViewChrome.loadUrl(sb.toString());
                    }
                });
            }

        }
    }

    /**
     * Registered by the host so that getH5MainData can ask it to supply data to the page.
     */
    public void setMainDataCallback(MainDataCallback mainDataCallback) {
        this.mainDataCallback = mainDataCallback;
    }

    /**
     * Called when the page invokes H5Cancel.
     */
    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }
}
