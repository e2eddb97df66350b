/*
 * Exposes app navigation, login, sharing, cart and payment actions to JavaScript running in the
 * app's web views, and sends results back into the page. Each bridge method that takes a JSON
 * string first runs getJsonData, which refills the shared keyList and dataMap, then reads its
 * fields from dataMap and mostly starts an activity, shows a dialog or toast, or calls a remote
 * API whose callback picks the next screen. The payment path runs goPay through payAnnual into
 * startPayment, or goAppPay straight into startPayment, and ends in PayResultActivity started for
 * a result. onActivityResult is not an Activity override, so the host has to pass its results in;
 * it then calls callBack to run a named JavaScript function in whichever web view this object was
 * built with.
 */
package com.solrira.furniture.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.AppUtils;
import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.HistoryRebateRecordActivity;
import com.solrira.furniture.activity.KeFuActivity;
import com.solrira.furniture.activity.LoginActivity;
import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.activity.MessageTypeActivity;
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
import com.solrira.furniture.dialog.ShareDialog;
import com.solrira.furniture.dialog.ShareDialog2;
import com.solrira.furniture.event.EventSetMainCurrentPage;
import com.solrira.furniture.helper.AdClickHandler;
import com.solrira.furniture.helper.ChannelUtil;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.helper.PreferenceStore;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.SessionStore;
import com.solrira.furniture.http.api.AccountApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.CartApi;
import com.solrira.furniture.http.api.ExpressApi;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.model.AddCartRes;
import com.solrira.furniture.http.model.AnnualFee;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.PayRes;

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

public class JsInterface {

    /**
     * Context for every intent, dialog and runOnUiThread hop; it is also finished by several flows
     * (finishActivity, goLogin, fast buy, order pay).
     */
    private Activity activity;
    /**
     * Only one of h5WebView and h5WebViewChrome is non-null, set by whichever constructor ran,
     * which is why goBack and callBack null-check both.
     */
    private H5WebView h5WebView;
    private H5WebViewChrome h5WebViewChrome;
    /**
     * Scratch storage for the latest JSON payload: keyList keeps keys in the order the parser
     * returned them and dataMap maps each to its string value; both are cleared on every
     * getJsonData call, so values must be read before another bridge call parses new JSON.
     */
    private List<String> keyList = new ArrayList<>();
    private Map<String, String> dataMap = new LinkedHashMap<>();
    /**
     * Must be set through setOnH5Cancel before page JavaScript calls H5Cancel, which dereferences
     * it without a check.
     */
    OnH5Cancel onH5Cancel;

    // 从 dataMap 中获取数值时的 key
    private static final String ARTICLE_ID = "article_id";
    private static final String PRODUCT_ID = "product_id";
    private static final String MEMBER_ID = "member_id";
    private static final String FEE_TYPE = "fee_type";
    private static final String CALLBACK = "callback";
    private static final String BUY_NUM = "buy_num";
    private static final String BUY_NOW = "buy_now";
    private static final String PASSWORD = "password";
    private static final String MOBILE = "mobile";
    private static final String ANNUALFEE = "annualfee";
    private static final String TITLE = "title";
    private static final String SHARETITLE = "shareTitle";
    private static final String URL = "url";
    private static final String SHAREURL = "shareUrl";
    private static final String VIRTUAL_CAT_ID = "virtual_cat_id";
    private static final String VIRTUAL_CAT_TITLE = "virtual_cat_title";
    private static final String ORDER_ID = "order_id";
    private static final String AUTHOR_ID = "author_id";
    private static final String INFO = "info";
    private static final String IMGURL = "imgurl";
    private static final String REMOVE_HEAD = "remove_head";
    private static final String PRODUCT_TYPE = "product_type";
    private static final String PAY_OBJECT = "pay_object";
    private static final String PAY_APP_ID = "pay_app_id";
    private static final String PAY_VALUE = "pay_value";
    private static final String STATUS = "status";
    private static final String VIRTUAL_ID = "virtual_id";
    private static final String PAY_TYPE = "pay_type";
    private static final String CUR_MONEY = "cur_money";
    private static final String ORDER_TAG = "order_tag";

    //需要分享数据的key
    private static final String SHARE_TITLE = "share_title";
    private static final String SHARE_URL = "share_url";
    private static final String SHARE_IMAGE = "share_image";
    private static final String SHARE_DESCRIPTION = "share_description";

    private static final String OBJECT_TYPE = "object_type";

    /**
     * Created lazily on the first goPart call and reused for later ones.
     */
    private AdClickHandler advertisementClick;

    public interface OnH5Cancel {
        void H5Cancel();
    }

    public interface MainCallBack {
        void callBack();
    }

    /**
     * Optional hook fired by getH5MainData; stays null unless setMainCallBack is called.
     */
    MainCallBack mainCallBack;

    /**
     * Web view variant using H5WebView; h5WebViewChrome stays null.
     */
    public JsInterface(Activity activity, H5WebView h5WebView) {
        this.activity = activity;
        this.h5WebView = h5WebView;
    }

    /**
     * Web view variant using H5WebViewChrome; h5WebView stays null.
     */
    public JsInterface(Activity activity, H5WebViewChrome h5WebViewChrome) {
        this.activity = activity;
        this.h5WebViewChrome = h5WebViewChrome;
    }

    /**
     * Flattens a top-level JSON object into keyList and dataMap, reading each value with getString
     * so numbers become text; for example {"product_id":12,"buy_num":"2"} gives product_id "12"
     * and buy_num "2". Old entries are cleared first so keys from an earlier call never leak in.
     * On malformed input the exception is only printed and the maps stay empty or partly filled,
     * so callers then get null from dataMap.get.
     */
    public void getJsonData(String json) {
        keyList.clear();
        dataMap.clear();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator iterator = jsonObject.keys();
            String key = null;
            String value = null;
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                value = jsonObject.getString(key);
                keyList.add(key);
                dataMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //商品详情
    @JavascriptInterface
    public void goDetail(String json) {
        // Unlike goCart and goHome, this starts the activity directly from the bridge call without
        // a runOnUiThread hop.
        getJsonData(json);
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra(PRODUCT_ID, dataMap.get(PRODUCT_ID));
        activity.startActivity(intent);
    }

    //去购物车
    @JavascriptInterface
    public void goCart() {
        // Bridge calls do not arrive on the main thread, so the event post and navigation are
        // moved there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, MainActivity.class);
                // The requested tab travels as an EventBus event rather than an intent extra, so
                // it only takes effect in a subscriber registered for EventSetMainCurrentPage.
                EventBus.getDefault().post(new EventSetMainCurrentPage(MainActivity.PAGE_SHOPPING_CART));
                activity.startActivity(intent);
            }
        });
    }

    //去首页
    @JavascriptInterface
    public void goHome() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, MainActivity.class);
                // Same pattern as goCart, selecting the home tab instead.
                EventBus.getDefault().post(new EventSetMainCurrentPage(MainActivity.PAGE_HOME));
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 去商品列表
     *
     * @param json
     */
    @JavascriptInterface
    public void goCat(String json) {
        getJsonData(json);
        Intent intent = new Intent(activity, SecondActivity.class);
        // Takes the value of the first key in parse order, whatever that key is named, as the
        // category id; a payload with no keys, or one that failed to parse, makes keyList.get(0)
        // throw IndexOutOfBoundsException.
        intent.putExtra(VIRTUAL_CAT_ID, dataMap.get(keyList.get(0)));
        activity.startActivity(intent);
    }

    //客服页面
    @JavascriptInterface
    public void goService() {
        Intent intent = new Intent(activity, KeFuActivity.class);
        // CLEAR_TOP closes activities above an existing customer service screen in the task
        // instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    //去付款
    @JavascriptInterface
    public void goPay(String json) {
        getJsonData(json);
        // Payment here is two-step: payAnnual fetches the fee for fee_type and only then starts
        // the payment with the amount chosen by pay_object.
        payAnnual(dataMap.get(FEE_TYPE), dataMap.get(PAY_OBJECT), dataMap.get(PAY_APP_ID));
    }

    /**
     * 订单支付
     *
     * @param json
     */
    @JavascriptInterface
    public void goOrderPay(String json) {
        getJsonData(json);
        // Only order_id is read from the page; the amount comes back from the server in orderPay.
        orderPay(dataMap.get(ORDER_ID));
    }

    //添加到购物车
    @JavascriptInterface
    public void addCart(String json) {
        getJsonData(json);
        // addCart and goPayment send identical requests; whether the flow jumps to checkout
        // depends on the is_fastbuy flag in the server's reply, not on which of the two methods
        // was called.
        addToCart(keyList, dataMap.get(PRODUCT_ID), dataMap.get(BUY_NUM), dataMap.get(BUY_NOW), dataMap.get(PRODUCT_TYPE));

    }

    //立即购买
    @JavascriptInterface
    public void goPayment(String json) {
        getJsonData(json);
        // Same request as addCart.
        addToCart(keyList, dataMap.get(PRODUCT_ID), dataMap.get(BUY_NUM), dataMap.get(BUY_NOW), dataMap.get(PRODUCT_TYPE));
    }

    //我的优惠券
    @JavascriptInterface
    public void goCoupon() {
        activity.startActivity(new Intent(activity, MyCouponActivity.class));
    }

    //我的SOLUX币
    @JavascriptInterface
    public void goSolriraB() {
        activity.startActivity(new Intent(activity, MySolriraBActivity.class));
    }

    @JavascriptInterface
    public void goFanLi() {
        activity.startActivity(new Intent(activity, HistoryRebateRecordActivity.class));
    }

    //跳转到邀请好友
    @JavascriptInterface
    public void goVipShare() {
        // Opens no screen itself; the share dialog appears only after getAnnualInvitation's
        // request returns invitation data.
        getAnnualInvitation();
    }

    /**
     *
     * 跳转新品推荐
     */
    @JavascriptInterface
    public void newGoods(String json) {
        getJsonData(json);
        Intent intent = new Intent(activity, NewGoodsActivity.class);
        // The category title goes under the generic title extra, next to the category id.
        intent.putExtra(TITLE, dataMap.get(VIRTUAL_CAT_TITLE));
        intent.putExtra(VIRTUAL_CAT_ID, dataMap.get(VIRTUAL_CAT_ID));
        activity.startActivity(intent);
    }

    //去H5二级页面
    @JavascriptInterface
    public void goH5(String json) {
        getJsonData(json);
        Intent intent = new Intent(activity, H5Activity.class);
        // Order matters: title and url are checked after shareTitle and shareUrl, so when both are
        // present the plain keys overwrite the share ones; e.g. {"shareTitle":"A","title":"B"}
        // sends title B, while {"shareTitle":"A"} alone sends A. Empty strings count as absent.
        if (!TextUtils.isEmpty(dataMap.get(SHARETITLE))) {
            intent.putExtra(TITLE, dataMap.get(SHARETITLE));
        }
        if (!TextUtils.isEmpty(dataMap.get(TITLE))) {
            intent.putExtra(TITLE, dataMap.get(TITLE));
        }
        if (!TextUtils.isEmpty(dataMap.get(SHAREURL))) {
            intent.putExtra(URL, dataMap.get(SHAREURL));
        }
        if (!TextUtils.isEmpty(dataMap.get(URL))) {
            intent.putExtra(URL, dataMap.get(URL));
        }
        // Only the exact string remove sets the remove_head flag; any other value leaves the extra
        // unset.
        if ("remove".equals(dataMap.get(REMOVE_HEAD))) {
            intent.putExtra(REMOVE_HEAD, true);
        }
        activity.startActivity(intent);
    }

    //结束当前二级页面
    @JavascriptInterface
    public void finishActivity() {
        // MainActivity is never finished from here, so the page cannot close the root screen with
        // this call.
        if (activity instanceof MainActivity) {
            return;
        }
        activity.finish();
    }

    //自动登陆
    @JavascriptInterface
    public void appLogin(String json) {
        getJsonData(json);
        // Mobile and password from the page are written to preferences before login starts.
        PreferenceStore.getInstance().setPhone(dataMap.get(MOBILE));
        PreferenceStore.getInstance().setPassword(dataMap.get(PASSWORD));
        // A minimal member record holding only member id and mobile is installed right away, so
        // code reading MemberManager sees these values before loginByOpenId runs.
        BeanMemberInfoRes userBean = new BeanMemberInfoRes();
        BeanMemberInfoRes.DataBean memberData = new BeanMemberInfoRes.DataBean();
        memberData.setMember_id(dataMap.get(MEMBER_ID));
        memberData.setMobile(dataMap.get(MOBILE));
        userBean.setData(memberData);
        MemberManager.getInstance().setMemberInfo(userBean);

        LoginManager loginManager = new LoginManager(activity);
        // The mobile number is what is passed as the identifier to loginByOpenId.
        loginManager.loginByOpenId(dataMap.get(MOBILE));
    }

    //去登陆
    @JavascriptInterface
    public void goLogin() {
        // Request code 1004 identifies the login result to the caller; when the caller is
        // MainActivity it is finished right after launching login.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1004);
        if(activity instanceof MainActivity) {
            activity.finish();
        }
    }

    /**
     * 去系列详情
     *
     * @param json
     */
    @JavascriptInterface
    public void goSeries(String json) {
        getJsonData(json);
        Intent intent = new Intent(activity, SeriesDetailActivity.class);
        intent.putExtra(VIRTUAL_CAT_ID, dataMap.get(VIRTUAL_CAT_ID));
        activity.startActivity(intent);
    }

    //toast
    @JavascriptInterface
    public void toast(String json) {
        getJsonData(json);
        ToastUtil.show(dataMap.get(INFO));
    }

    //分享
    @JavascriptInterface
    public void goShare(String json) {
        getJsonData(json);
        // The four share fields use the snake_case keys, unlike shareTitle and shareUrl read by
        // goH5.
        ShareDialog shareDialog = new ShareDialog(activity, dataMap.get(SHARE_TITLE), dataMap.get(SHARE_URL), dataMap.get(SHARE_IMAGE), dataMap.get(SHARE_DESCRIPTION));
        shareDialog.showDialog();
    }

    //评论
    @JavascriptInterface
    public void goComment(String json) {
        getJsonData(json);
    }

    //获取当前版本号
    @JavascriptInterface
    public String getVersion() {
        // Returns a JSON string synchronously, so the page gets the value as the call's return
        // value rather than through callBack.
        JSONObject object = new JSONObject();
        try {
            object.put("platform", "android");  //平台名称
            object.put("User-Agent", System.getProperty("http.agent"));
            object.put("version", AppUtils.getAppVersionCode()); //应用的版本号
            object.put("versionName", AppUtils.getAppVersionName()); //应用的版本名称
            // Seconds since the epoch as a string: 12345678 ms divided by 1000 gives "12345",
            // integer division dropping the milliseconds.
            object.put("timestamp", "" + Calendar.getInstance().getTimeInMillis() / 1000);  //系统时间

            // mobile is added only when member info exists and its mobile is non-empty; otherwise
            // the key is absent.
            BeanMemberInfoRes memberInfoRes = MemberManager.getInstance().getMemberInfo();
            if (memberInfoRes != null && !TextUtils.isEmpty(memberInfoRes.getData().getMobile())) {
                object.put("mobile", memberInfoRes.getData().getMobile());  //手机号
            }

        } catch (JSONException e) {
            // A JSON error just stops adding fields; whatever was put before it is still returned.
            e.printStackTrace();
        }
        return object.toString();
    }

    //付款
    @JavascriptInterface
    public void goAppPay(String json) {
        getJsonData(json);

        // Calls startPayment directly with page-supplied type, value and amount, skipping the
        // annual fee lookup that goPay uses.
        startPayment(dataMap.get(PAY_TYPE), dataMap.get(PAY_VALUE), dataMap.get(CUR_MONEY), dataMap.get(PAY_OBJECT), dataMap.get(PAY_APP_ID));
    }

    //返回 一个界面
    @JavascriptInterface
    public void goBack() {
        // Navigation inside the web view has to happen on the main thread; only the non-null view
        // type is used.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (h5WebView != null) h5WebView.onWebViewBack();
                if (h5WebViewChrome != null) h5WebViewChrome.onWebViewBack();
            }
        });

    }

    @JavascriptInterface
    public void goMessageList() {
        activity.startActivity(new Intent(activity, MessageTypeActivity.class));
    }

    @JavascriptInterface
    public void H5Cancel() {
        // Forwards straight to the registered handler from the bridge call, without moving to the
        // main thread.
        onH5Cancel.H5Cancel();
    }

    @JavascriptInterface
    public void UMCheckIn() {
        Map<String, String> map = new HashMap<>();
        BeanMemberInfoRes memberInfoRes = MemberManager.getInstance().getMemberInfo();
        // Without member data nothing is reported.
        if (memberInfoRes == null || memberInfoRes.getData() == null) {
            return;
        }
        map.put("userid", memberInfoRes.getData().getMember_id());
        // The orderid slot is filled with the member's mobile number.
        map.put("orderid", memberInfoRes.getData().getMobile());
        map.put("channelid", ChannelUtil.readChannelFromApk(activity));
        map.put("item", "CM体验会员");
        map.put("amount", "0");
        // Reported to Umeng as a completed payment with amount 0.
        com.umeng.analytics.MobclickAgent.onEvent(activity, "__finish_payment", map);

        // TrackingIO gets a fixed 1.0 CNY alipay payment keyed by mobile, then a registration
        // keyed by member id.
        com.reyun.sdk.TrackingIO.setPayment(memberInfoRes.getData().getMobile(), "alipay", "CNY", 1.0f);
        com.reyun.sdk.TrackingIO.setRegisterWithAccountID(memberInfoRes.getData().getMember_id());
    }

    @JavascriptInterface
    public void showBigImg(String json) {
        getJsonData(json);
        // The viewer takes a list, so the single image URL is wrapped in a one-element list under
        // the images extra.
        List<String> urls = new ArrayList<>();
        urls.add(dataMap.get(IMGURL));
        Intent intent = new Intent(activity, PicturesActivity.class);
        intent.putStringArrayListExtra("images", (ArrayList<String>) urls);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void getUserInfo(){
        // Triggers a member refresh but returns nothing to the page, and its callbacks do nothing.
        MemberManager.getInstance().fetchMemberInfo(new MemberManager.MemberCallback() {
            @Override
            public void onSuccess(BeanMemberInfoRes memberInfo) {

            }

            @Override
            public void onError(String msge) {

            }

            @Override
            public void onFinally(Object... obj) {

            }
        });
    }

    //去订单页面
    @JavascriptInterface
    public void goOrderList(String json){
        getJsonData(json);
        Intent intent = new Intent(activity, MyOrderActivity.class);
        // The order tab goes under the MyOrderTag extra key, not order_tag.
        intent.putExtra("MyOrderTag",dataMap.get(ORDER_TAG));
        activity.startActivity(intent);
    }
    //去订单详情
    @JavascriptInterface
    public void goOrderDetail(String json){
        getJsonData(json);
        Intent intent = new Intent(activity, MyOrderDetailActivity.class);
        intent.putExtra(ORDER_ID,dataMap.get(ORDER_ID));
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void goPart(String json){
        getJsonData(json);
        // Values are copied into final locals before the hop to the main thread, since a later
        // bridge call could clear and refill dataMap before the Runnable runs.
        final String status = dataMap.get(STATUS);
        final String virtualId = dataMap.get(VIRTUAL_ID);
        final String title = dataMap.get(TITLE);
        if(advertisementClick == null){
            advertisementClick = new AdClickHandler(activity);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                advertisementClick.handleClick(status,
                        virtualId,
                        title);
            }
        });

    }

    @JavascriptInterface
    public void getH5MainData() {
        // No-op when no MainCallBack is set.
        if (mainCallBack != null) {
            mainCallBack.callBack();
        }
    }
    @JavascriptInterface
    public String getInformation(){
        // Returns the stored access token to the page as a token field; if the stored token is
        // null, JSONObject.put removes the key and an empty object comes back.
        JSONObject object = new JSONObject();
        try {
            object.put("token", PreferenceStore.getInstance().getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
    /**
     * 添加到购物车的处理
     */
    private void addToCart(final List<String> keyList, String productId, String num,
                                  String isBuyNow, String productType) {
        // Results arrive through onPostRun, which checks the runtime type of obj[0]: AddCartRes on
        // success, ErrorRes on a server-side error; onFailUI does nothing.
        CartApi.addToCart(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... obj) {
                if (obj[0] instanceof AddCartRes) {
                    AddCartRes addCartRes = (AddCartRes) obj[0];
                    ToastUtil.showMessage(addCartRes.data.msg);
                    // Buy now: opens order submission with isfastbuy set to 1, clearing screens
                    // above an existing one, and closes the current page.
                    if (addCartRes.data.is_fastbuy) {
                        Intent intent = new Intent(activity, ShoppingCartSubmitActivity.class);
                        intent.putExtra("isfastbuy","1");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    }

                } else if (obj[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) obj[0];
                    ToastUtil.showMessage(res.data);
                    // need_login starts a re-login whose success callback is empty, so the cart
                    // request is not sent again.
                    if ("need_login".equals(res.res)) {
                        new LoginManager(activity).reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailUI(Object... obj) {

            }
        }, productId, num, isBuyNow, productType, "", SessionUtils.getDate()); // 处理商品到购物车的逻辑
    }

    //支付年费
    private void payAnnual(String fee_type, final String payObject, final String payAppId) {
        RemoteApi.getAnnualFee(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... obj) {
                if (obj[0] instanceof AnnualFee) {
                    AnnualFee annualFeeRes = (AnnualFee) obj[0];
                    // annualfee picks the regular fee, while any other pay_object, null included,
                    // picks gloryfee; e.g. pay_object annualfee pays data.fee.
                    String money = ANNUALFEE.equals(payObject) ? annualFeeRes.data.fee : annualFeeRes.data.gloryfee;
                    // The fee_id type marks this as an annual fee payment, which startPayment
                    // checks before logging a submit event.
                    startPayment("fee_id", annualFeeRes.data.fee_id, money, payObject, payAppId);
                } else if (obj[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) obj[0];
                    // Only need_login is acted on; other errors end the flow with no message.
                    if ("need_login".equals(res.res)) {
                        new LoginManager(activity).reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailUI(Object... obj) {

            }
        }, fee_type, SessionUtils.getDate());
    }

    //支付
    private void startPayment(final String payType, String payValue, final String curMoney, final String payObject, final String payAppId) {
        RemoteApi.doPayment(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... obj) {
                // Only a PayRes result continues; any other response type is ignored.
                if (obj[0] instanceof PayRes) {
                    PayRes payRes = (PayRes) obj[0];
                    BeanMemberInfoRes userBean = MemberManager.getInstance().getMemberInfo();
                    // The analytics event is sent only for annual fee payments when member data is
                    // present.
                    if ("fee_id".equals(payType) && userBean != null && userBean.getData() != null) {
                        Map<String, String> paymentEvent = new HashMap<>();
                        paymentEvent.put("userid", userBean.getData().getMember_id());
                        paymentEvent.put("orderid", payRes.data.payment_id);
                        paymentEvent.put("item", "年费支付");
                        paymentEvent.put("amount", payRes.data.money);
                        com.umeng.analytics.MobclickAgent.onEvent(activity, "__submit_payment", paymentEvent);
                    }

                    Intent intent = new Intent(activity, PayResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("payRes", payRes);
                    intent.putExtra("id_type", payType);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("pay_app_id", payAppId);
                    // Request code 1003; onActivityResult reacts to result codes 2000 and 2001 and
                    // ignores the request code.
                    activity.startActivityForResult(intent, 1003);
                }

            }

            @Override
            public void onFailUI(Object... obj) {

            }
        }, payType, payValue, curMoney, payObject, payAppId, SessionUtils.getDate());
    }

    //支付订单
    private void orderPay(final String orderId) {
        ExpressApi.getOrderPay(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... obj) {
                if (obj[0] instanceof BeanOrderPay) {
                    BeanOrderPay orderPayRes = (BeanOrderPay) obj[0];
                    Intent intent = new Intent(activity, SolriraPayActivity.class);
                    // CLEAR_TOP reuses an existing pay screen in the task rather than stacking a
                    // new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(ORDER_ID, orderId);
                    intent.putExtra(CUR_MONEY, orderPayRes.getData().getTotal_amount());
                    activity.startActivity(intent);

                    // The current page is finished right after the pay screen starts.
                    activity.finish();

                    // The tab switch is posted on the main thread and asks the main screen to show
                    // its works page.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new EventSetMainCurrentPage(MainActivity.PAGE_WORKS));
                        }
                    });

                } else if (obj[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) obj[0];
                    if ("need_login".equals(res.res)) {  // 未登录
                        new LoginManager(activity).reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailUI(Object... obj) {

            }
        }, orderId, SessionUtils.getDate());
    }

    private void getAnnualInvitation() {
        AccountApi.getAnnualInvitation(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... obj) {
                // Only a BeanAnnualInvitation result shows the dialog; errors, need_login
                // included, are ignored here.
                if (obj[0] instanceof BeanAnnualInvitation) {
                    BeanAnnualInvitation result = (BeanAnnualInvitation) obj[0];
                    ShareDialog2 dialog2 = new ShareDialog2(activity,
                            result.getData().getTitle(),
                            result.getData().getInvite_url(),
                            result.getData().getThumbnail_pic(),
                            result.getData().getDescription());
                    dialog2.showDialog();
                }
            }

            @Override
            public void onFailUI(Object... obj) {

            }
        }, SessionUtils.getDate());
    }

    /**
     * Must be called by the host with its own activity results. It switches on resultCode, not
     * requestCode: 2000 calls the page's payCallback function, 2001 calls the function whose name
     * SessionStore holds, and other codes do nothing. data must be non-null for those two codes; a
     * missing result_code defaults to 1.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 2000://支付回调
                callBack("payCallback", data.getIntExtra("result_code", 1), data.getStringExtra("result"));
                break;
            case 2001:
                callBack(SessionStore.getInstance().getSessionValue(), data.getIntExtra("result_code", 1), data.getStringExtra("result"));
                break;
            default:
                break;
        }
    }

    /**
     * H5页面回调
     *
     * @param funcName   方法名
     * @param resultCode 返回码
     * @param result     返回执行结果
     */
    public void callBack(String funcName, int resultCode, String result) {
        // An empty or null function name skips the call entirely.
        if (!TextUtils.isEmpty(funcName)) {
            final StringBuffer callback = new StringBuffer();
            // Builds a javascript: URL that calls the function with the BeanJSCallBack text as its
            // argument, e.g. funcName payCallback with code 0 and result ok gives
            // javascript:payCallback(...) wrapping that object's toString.
            callback.append("javascript:").append(funcName).append("(").append(new BeanJSCallBack(resultCode, result).toString()).append(")");
            if (h5WebView != null) {
                // loadUrl is posted to the view so it runs on the main thread even when callBack
                // is invoked from elsewhere.
                h5WebView.post(new Runnable() {
                    @Override
                    public void run() {
                        h5WebView.loadUrl(callback.toString());
                    }
                });
            }
            if (h5WebViewChrome != null) {
                h5WebViewChrome.post(new Runnable() {
                    @Override
                    public void run() {
                        h5WebViewChrome.loadUrl(callback.toString());
                    }
                });
            }
        }
    }

    /**
     * Sets the hook that getH5MainData fires; passing null disables it.
     */
    public void setMainCallBack(MainCallBack mainCallBack) {
        this.mainCallBack = mainCallBack;
    }

    public void setOnH5Cancel(OnH5Cancel onH5Cancel) {
        this.onH5Cancel = onH5Cancel;
    }
}
