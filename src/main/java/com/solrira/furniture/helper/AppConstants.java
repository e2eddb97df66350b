/*
 * Collects the fixed values the app's helpers share: service credentials, action type words, sort
 * and filter values, order, after-sale and payment identifiers, bundle and page keys, state and
 * category words, and a run of numeric codes. Every field is a public static final String or int
 * set to a literal, so each is a compile-time constant. The compiler copies such values into the
 * classes that read them, so those classes must be rebuilt when a value here changes.
 */
package com.solrira.furniture.helper;

/**
 * Holds no state and has no methods; all members are reached through the class name.
 */
public class AppConstants {

    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static final String API_KEY = "YOUR_API_KEY";

    // Social Media Platform Keys
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";

    public static final String WEIBO_APP_ID = "YOUR_WEIBO_APP_ID";
    public static final String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
    public static final String WEIBO_REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    // Provider Authorities
    public static final String FILE_PROVIDER_AUTHORITY = "com.solrira.furniture.fileprovider";

    // User Action Types
    public static final String SIGNUP_TYPE = "signup";
    /**
     * FORGOT_TYPE, VCODE_LOGIN_TYPE and SIGNUP_TYPE above are exact lower-case words.
     * String.equals checks against them are case-sensitive, so their spelling and case must match
     * the other side letter for letter.
     */
    public static final String FORGOT_TYPE = "forgot";
    public static final String VCODE_LOGIN_TYPE = "vcodelogin";

    // Sort Options
    public static final String SORT_PRICE_DESC = "price desc";
    /**
     * Like SORT_PRICE_DESC above, this joins a field word and a direction word with one space;
     * FILTER_ALL next is a single plain word.
     */
    public static final String SORT_PRICE_ASC = "price asc";
    public static final String FILTER_ALL = "all";

    // Order Status Types
    public static final String ORDER_STATUS_UNPAID = "nopayed";
    /**
     * The order status words, including "nopayed" above, have to stay letter for letter as
     * written, since every reader of the constant gets exactly this text.
     */
    public static final String ORDER_STATUS_UNSHIPPED = "noship";
    public static final String ORDER_STATUS_UNRECEIVED = "noreceived";

    public static final String GO_RETURN = "go_return";

    // Aftersale List Types
    public static final String AFTER_SALE_LIST = "after_list";
    public static final String REFUND_LIST = "refund_list";

    // Payment Methods
    public static final String PAY_WECHAT_JSAPI = "wxpayjsapi";
    public static final String PAY_ALIPAY = "malipay";
    public static final String PAY_UNIONPAY = "wapupacp";

    // Parameter Keys
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_ACTIVITIES_ID = "activities_id";
    public static final String EXTRA_FEE_ID = "fee_id";
    public static final String EXTRA_GROUP_START_AD = "group_start_ad";
    public static final String EXTRA_GOODS = "goods";
    public static final String EXTRA_CAT = "cat";
    public static final String EXTRA_VIRTUAL_CAT = "virtual_cat";
    public static final String EXTRA_ARTICLE = "article";
    public static final String EXTRA_BRAND = "brand";
    /**
     * TYPE_NONE and TYPE_CUSTOM carry no EXTRA_ prefix even though they sit among the EXTRA_ keys,
     * so the prefix alone does not tell which of these are keys.
     */
    public static final String TYPE_NONE = "none";
    public static final String TYPE_CUSTOM = "custom";
    public static final String EXTRA_SERIES = "series";
    public static final String EXTRA_NEWS_GOODS = "news_goods";
    /**
     * The PAGE_ values mix camelCase and single lower-case words, and each must be copied exactly
     * as written, including the case of the inner letters.
     */
    public static final String PAGE_HAPPY_BUY = "happyBuy";
    public static final String PAGE_SERIES_DETAIL = "seriesDetail";
    public static final String PAGE_THEME_DETAIL = "zhutiDetail";
    public static final String PAGE_CART = "cart";
    public static final String PAGE_MAIL_BOX = "mailBox";
    public static final String PAGE_ORDER_PROGRESS = "orderProgress";
    public static final String PAGE_ORDER_DETAIL = "orderDetail";
    public static final String PAGE_ORDERS = "orders";
    public static final String PAGE_RETURN_REFUND = "returnRefund";
    public static final String PAGE_RETURN_DETAIL = "returnDetail";
    public static final String PAGE_REFUND_DETAIL = "refundDetail";
    public static final String PAGE_POINT_TIME = "pointTime";
    public static final String PAGE_POINT = "point";
    public static final String PAGE_POINT_DETAIL = "pointDetail";
    public static final String PAGE_POINT_HISTORY = "pointHistory";
    public static final String PAGE_COUPON = "coupon";
    public static final String EXTRA_SCODE = "sCode";
    public static final String PAGE_STORE = "store";
    public static final String PAGE_STORE_DETAIL = "storeDetail";
    public static final String PAGE_KEFU = "kefu";
    public static final String PAGE_PERSON_INFO = "personInfo";
    public static final String PAGE_ADDRESS = "address";
    public static final String TAG_THIRD = "third";
    public static final String TAG_CHUGUI = "chugui";
    public static final String TAG_QUANWU = "quanwu";
    public static final String TAG_DASHI = "dashi";
    public static final String TAG_SHEJISHI = "shejishi";
    public static final String TAG_TUIJIAN = "tuijian";
    public static final String EXTRA_DELIVERY_ID = "delivery_id";
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_VCODE = "vcode";
    public static final String EXTRA_PRODUCT_ID = "product_id";
    public static final String EXTRA_VIRTUAL_CAT_ID = "virtual_cat_id";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ARTICLE_ID = "article_id";
    public static final String EXTRA_VIDEO_URL = "video_url";
    public static final String EXTRA_BUNDLE = "bundle";
    /**
     * Same text as EXTRA_ORDER_ID, so both names address one and the same key: a value put under
     * one name is read back under the other.
     */
    public static final String EXTRA_ORDER_ID_2 = "order_id";
    public static final String EXTRA_RETURN_ID = "return_id";
    public static final String EXTRA_REFUND_ID = "refund_id";
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_REMOVE_HEAD = "remove_head";
    public static final String EXTRA_IS_FASTBUY = "isfastbuy";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_FLAG = "flag";
    /**
     * The three STATE_ words and the four CATEGORY_ words below are separate sets. Both are plain
     * Strings, so nothing here stops a STATE_ value from being passed where a CATEGORY_ value is
     * wanted.
     */
    public static final String STATE_NORMAL = "normal";
    public static final String STATE_ACTIVATION = "activation";
    public static final String STATE_NOACTIVE = "noactive";
    public static final String CATEGORY_GENERAL = "general";
    public static final String CATEGORY_HONOUR = "honour";
    public static final String CATEGORY_COMMON = "common";
    public static final String CATEGORY_PRODUCT = "product";

    /**
     * Each code's name just repeats its number, so the name carries no further meaning. The block
     * covers 1000 to 1013 and 2000 to 2007 without gaps: fourteen values and eight values.
     */
    public static final int CODE_1000 = 1000;
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
    public static final int CODE_1005 = 1005;
    public static final int CODE_1006 = 1006;
    public static final int CODE_1007 = 1007;
    public static final int CODE_1008 = 1008;
    public static final int CODE_1009 = 1009;
    public static final int CODE_1010 = 1010;
    public static final int CODE_1011 = 1011;
    public static final int CODE_1012 = 1012;
    public static final int CODE_1013 = 1013;
    public static final int CODE_2000 = 2000;
    public static final int CODE_2001 = 2001;
    public static final int CODE_2002 = 2002;
    public static final int CODE_2003 = 2003;
    public static final int CODE_2004 = 2004;
    public static final int CODE_2005 = 2005;
    public static final int CODE_2006 = 2006;
    public static final int CODE_2007 = 2007;
}
