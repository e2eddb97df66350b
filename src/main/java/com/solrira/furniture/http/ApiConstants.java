/*
 * Collects, as compile-time String constants, the server's mobile API method identifiers plus the
 * base addresses and web pages the app opens. Most identifiers have three dotted parts: mobileapi,
 * a module, then an action. Suffixes such as V1 or V2 belong to the module or action text, so cart
 * and cartV1 are distinct modules. The host-level base URLs all end in a slash, and several page
 * constants append a relative path to one of them. Because these are constant expressions, the
 * compiler inlines them into each class that uses them, so editing a value means recompiling those
 * classes too.
 */
package com.solrira.furniture.http;

/**
 * API endpoint constants.
 */
public class ApiConstants {

    // API path constants
    public static final String getKeyApi = "mobileapi.index.getKey";
    /**
     * Sign-in and sign-out use the passport module, while the profile, password and message calls
     * use member. The module is the middle segment of each identifier, whatever block the constant
     * sits in.
     */
    public static final String postLoginApi = "mobileapi.passport.post_login";
    public static final String upMemberInfoApi = "mobileapi.member.upMemberInfo";
    public static final String editPasswordApi = "mobileapi.member.edit_password";
    public static final String getMemberInfoApi = "mobileapi.member.get_member_info";
    public static final String logoutApi = "mobileapi.passport.logout";
    public static final String getMessageTypeApi = "mobileapi.member.get_message_type";
    public static final String getMessageNoApi = "mobileapi.member.get_message_no";
    public static final String getMessageYesApi = "mobileapi.member.get_message_yes";
    public static final String uidCheckApi = "mobileapi.passport.uid_check";
    /**
     * fororderV1 is in cartV1, and the cart calls here are split between cart and cartV1, so check
     * the string before assuming a module from the constant name.
     */
    public static final String forOrderApi = "mobileapi.cartV1.fororderV1";
    public static final String changeAddressApi = "mobileapi.member.change_address";
    public static final String deleteAddressApi = "mobileapi.member.del_address";
    /**
     * The calls from change_address through save_retax all target the member module.
     */
    public static final String setDefaultApi = "mobileapi.member.set_default";
    public static final String checkRegionApi = "mobileapi.member.check_region";
    public static final String getAddressApi = "mobileapi.member.get_address";
    public static final String saveRetaxApi = "mobileapi.member.save_retax";
    /**
     * member_downgrade and return_downgrade belong to aftersale, like refund_status below.
     */
    public static final String memberDowngradeApi = "mobileapi.aftersale.member_downgrade";
    public static final String returnDowngradeApi = "mobileapi.aftersale.return_downgrade";
    public static final String triggerTaxApi = "mobileapi.cart.trigger_tax";
    /**
     * orderPaymentChangeApi and cartPaymentChangeApi further down share the action payment_change
     * but name different modules, so they are not interchangeable.
     */
    public static final String orderPaymentChangeApi = "mobileapi.order.payment_change";
    public static final String hotGoodsApi = "mobileapi.cart.hot_goods";

    /**
     * Favourite handling is spread across modules: favorite, del_fav and ajax_fav are in member,
     * and goods_fav is in productV1.
     */
    public static final String getMemberSaveApi = "mobileapi.member.get_member_save";
    public static final String favoriteApi = "mobileapi.member.favorite";
    public static final String deleteFavApi = "mobileapi.member.del_fav";
    public static final String ajaxFavApi = "mobileapi.member.ajax_fav";
    public static final String refundStatusApi = "mobileapi.aftersale.refund_status";
    public static final String orderCancelReasonApi = "mobileapi.member.order_cancel_reason";

    // Order API paths
    public static final String ordersV2Api = "mobileapi.memberV1.ordersV2";
    /**
     * The detail call carries the V1 suffix in both module and action, while the list call pairs
     * memberV1 with a V2 action.
     */
    public static final String orderDetailV1Api = "mobileapi.memberV1.orderdetailV1";
    public static final String receiveApi = "mobileapi.member.receive";
    public static final String doCancelApi = "mobileapi.member.docancel";
    /**
     * Deleting an order goes to the order module, whereas receiving and cancelling go to member.
     */
    public static final String doDeleteOrderApi = "mobileapi.order.dodelete";

    // After-sale API paths
    public static final String afterListApi = "mobileapi.aftersale.afterlist";
    /**
     * afterlist and refundlist are separate list calls; their matching detail views are
     * return_view and refund_view.
     */
    public static final String refundListApi = "mobileapi.aftersale.refundlist";
    public static final String afterSaleAddApi = "mobileapi.aftersale.add";
    public static final String afterSaleDeliveryApi = "mobileapi.aftersale.delivery";
    public static final String afterSaleDeliverySaveApi = "mobileapi.aftersale.delivery_save";
    public static final String returnViewApi = "mobileapi.aftersale.return_view";
    public static final String refundViewApi = "mobileapi.aftersale.refund_view";
    /**
     * After-sale logistics use after_logistic_log, while order logistics use order_exp, which
     * exists under both member and memberV1 below.
     */
    public static final String afterLogisticLogApi = "mobileapi.aftersale.after_logistic_log";

    // Index API paths
    public static final String getH5IndexApi = "mobileapi.index.getH5IndexV1";

    /**
     * Each *FallbackUrl holds the same text as the *BaseUrl with the same prefix declared further
     * down (www, app, ip, dev and ssl). Keeping each pair equal therefore means editing both.
     */
    public static final String wwwFallbackUrl = "https://www.shop.example/";
    public static final String appFallbackUrl = "http://app.mall.example/";
    /**
     * appShopBaseUrl has no fallback twin; appApiUrl is built from it.
     */
    public static final String appShopBaseUrl = "https://app.shop.example/";
    /**
     * The scheme is fixed inside each string: the www, appShop and ssl hosts use https, and the
     * app, ip and dev hosts use plain http.
     */
    public static final String ipFallbackUrl = "http://203.0.113.10/";
    public static final String devFallbackUrl = "http://dev.mall.example/";
    public static final String sslFallbackUrl = "https://ssl.mall.example/";

    public static final String orderLogApi = "mobileapi.member.order_log";
    public static final String memberOrderExpApi = "mobileapi.member.order_exp";
    /**
     * The only method identifier in this class outside the mobileapi namespace.
     */
    public static final String imageUploadApi = "image.image.upload";
    public static final String getIndexAdApi = "mobileapi.index.getIndexAd";

    /**
     * refund_add, refund_save and return_save are aftersale calls, separate from the add action
     * used by afterSaleAddApi.
     */
    public static final String refundAddApi = "mobileapi.aftersale.refund_add";
    public static final String refundSaveApi = "mobileapi.aftersale.refund_save";
    public static final String returnSaveApi = "mobileapi.aftersale.return_save";
    /**
     * shipping_confirm is in cartV1, while delivery_confirm further down is in cart.
     */
    public static final String shippingConfirmApi = "mobileapi.cartV1.shipping_confirm";
    public static final String afterStatusApi = "mobileapi.aftersale.after_status";

    /**
     * Both product modules appear here: basic, index and goodsbuylink are in productV1, while
     * goodslink, goodsask and toNotify are in product.
     */
    public static final String productBasicApi = "mobileapi.productV1.basic";
    public static final String productIndexApi = "mobileapi.productV1.index";
    public static final String goodsBuyLinkApi = "mobileapi.productV1.goodsbuylink";
    public static final String goodsLinkApi = "mobileapi.product.goodslink";
    public static final String goodsAskApi = "mobileapi.product.goodsask";
    public static final String toNotifyApi = "mobileapi.product.toNotify";

    /**
     * Two cart-list calls exist: get_cart_list_new in cartV1 and get_cart_list in cart.
     */
    public static final String getCartListNewApi = "mobileapi.cartV1.get_cart_list_new";
    public static final String getCartListApi = "mobileapi.cart.get_cart_list";
    public static final String buyRateApi = "mobileapi.cart.buy_rate";

    /**
     * Adding to cart has three identifiers: cart.add, cartV1.add and cartV1.add_joint further
     * down.
     */
    public static final String cartAddApi = "mobileapi.cart.add";
    public static final String cartV1AddApi = "mobileapi.cartV1.add";
    public static final String updateSelectedApi = "mobileapi.cartV1.update_selected";
    public static final String changeCartNumApi = "mobileapi.cartV1.change_cart_num";
    public static final String cartTotalApi = "mobileapi.cartV1.total";
    public static final String removeCartApi = "mobileapi.cartV1.remove_cart";
    /**
     * removeCartCoupon is in cart while remove_cart is in cartV1. Action names mix camel case and
     * underscores, and each value is used as written.
     */
    public static final String removeCartCouponApi = "mobileapi.cart.removeCartCoupon";
    public static final String checkoutApi = "mobileapi.cartV1.checkout";
    public static final String goodsAlertApi = "mobileapi.product.goods_alert";
    public static final String deliveryChangeApi = "mobileapi.cart.delivery_change";
    public static final String deliveryConfirmApi = "mobileapi.cart.delivery_confirm";
    public static final String cartPaymentChangeApi = "mobileapi.cart.payment_change";
    public static final String paymentConfirmApi = "mobileapi.cart.payment_confirm";
    /**
     * Order creation uses orderV1, not the order module used for payment_change and dodelete.
     */
    public static final String orderCreateApi = "mobileapi.orderV1.create";

    public static final String getReadMsgApi = "mobileapi.index.getReadMsg";
    public static final String getRegionsApi = "mobileapi.member.get_regions";

    /**
     * The verification-code calls sit in passport: one sends by email, and the SMS sender has a
     * separate check call.
     */
    public static final String sendVcodeEmailApi = "mobileapi.passport.send_vcode_email";
    public static final String saveEmailApi = "mobileapi.passport.save_email";
    public static final String sendVcodeSmsApi = "mobileapi.passport.SEND_VCODE_SMS";
    public static final String checkMobileVcodeApi = "mobileapi.passport.checkmobile_vcode";
    public static final String resetPasswordApi = "mobileapi.passport.resetpassword";

    /**
     * Listings come from gallery, while second_cat, third_cat and all_cat come from galleryV1.
     * get_second_cat below is a distinct gallery call.
     */
    public static final String galleryIndexApi = "mobileapi.gallery.index";
    public static final String getCatApi = "mobileapi.gallery.get_cat";
    public static final String secondCatV1Api = "mobileapi.galleryV1.second_cat";
    public static final String thirdCatV1Api = "mobileapi.galleryV1.third_cat";
    public static final String allCatV1Api = "mobileapi.galleryV1.all_cat";
    public static final String getCatGoodsApi = "mobileapi.gallery.get_cat_goods";
    public static final String getGoodsListApi = "mobileapi.gallery.get_goods_list";

    /**
     * Joint-goods calls span two modules: get_goods_joint and joint_spec are in productV1, and
     * add_joint is in cartV1.
     */
    public static final String getGoodsJointApi = "mobileapi.productV1.get_goods_joint";
    public static final String jointSpecApi = "mobileapi.productV1.joint_spec";
    public static final String getParameterApi = "mobileapi.productV1.get_parameter";
    public static final String addJointApi = "mobileapi.cartV1.add_joint";
    /**
     * The public module holds three calls in this class: systime, check_version and parse_url.
     */
    public static final String systimeApi = "mobileapi.public.systime";
    public static final String installListApi = "mobileapi.member.install_list";
    public static final String getHappyBuyApi = "mobileapi.member.get_happy_buy";

    public static final String getCouponStatusNumApi = "mobileapi.member.get_coupon_status_num";
    public static final String installImageIdApi = "mobileapi.cart.install_imageid";
    public static final String goodsFavApi = "mobileapi.productV1.goods_fav";
    public static final String getPayAdApi = "mobileapi.paycenter.get_pay_ad";
    public static final String orderExpApi = "mobileapi.memberV1.order_exp";

    /**
     * Store lookups use the takeself module, and the payment calls use paycenter.
     */
    public static final String storeInfoApi = "mobileapi.takeself.storeInfo";
    public static final String storeListApi = "mobileapi.takeself.storeList";
    public static final String getMemberInvoiceApi = "mobileapi.member.get_member_invoice";
    public static final String getVipSuccessApi = "mobileapi.member.get_vip_success";
    public static final String doPaymentApi = "mobileapi.paycenter.dopayment";
    public static final String paycenterIndexApi = "mobileapi.paycenter.index";

    /**
     * The index-module actions use camel case, unlike most member and gallery actions.
     */
    public static final String getIndexImagesApi = "mobileapi.index.getIndexImages";
    public static final String getMsgListApi = "mobileapi.member.get_msg_list";
    public static final String getMsgSignApi = "mobileapi.member.get_msg_sign";
    public static final String getCatDetailGoodsApi = "mobileapi.gallery.get_cat_detail_goods";
    public static final String getSecondCatApi = "mobileapi.gallery.get_second_cat";
    public static final String getNewGoodsApi = "mobileapi.gallery.get_new_goods";
    public static final String getMemberCouponListApi = "mobileapi.member.get_member_coupon_list";

    public static final String getChuguiCatApi = "mobileapi.gallery.get_chugui_cat";
    public static final String getChildCatGoodsApi = "mobileapi.gallery.get_childcat_goods";

    /**
     * The annual and vip calls are all in member, as is get_vip_success above.
     */
    public static final String getAnnualFeeApi = "mobileapi.member.get_annual_fee";
    public static final String getAnnualRealtimeApi = "mobileapi.member.get_annual_realtime";
    public static final String getAnnualTransactionApi = "mobileapi.member.get_annual_transaction";
    public static final String getAnnualRecordApi = "mobileapi.member.get_annual_record";
    public static final String getAnnualInvitationApi = "mobileapi.member.get_annual_invitation";
    public static final String getVipAgreeApi = "mobileapi.member.get_vip_agree";
    public static final String getVipStateApi = "mobileapi.member.get_vip_state";

    public static final String cartBuyServiceApi = "mobileapi.cartV1.buy_serivce";
    public static final String cartServiceApi = "mobileapi.cartV1.serivce";
    public static final String goodsAdjunctApi = "mobileapi.product.goods_adjunct";
    public static final String checkVersionApi = "mobileapi.public.check_version";

    /**
     * These full page URLs begin with the same text as wwwFallbackUrl but are not built from it.
     * Unlike the pages at the end of the class, they do not follow a change to that constant.
     */
    public static final String appAgreementPage = "https://www.shop.example/wap/subject-appagreement.html";
    /**
     * This and the next constant point to the national tax service's site rather than to the
     * shop's hosts.
     */
    public static final String invoiceVerifyUrl = "https://inv-veri.chinatax.gov.cn/";
    public static final String chinaTaxContentUrl = "http://www.chinatax.gov.cn/n810341/n810755/c1919901/content.html";
    /**
     * An API identifier placed among the page URLs; it belongs to passport, like the sign-up pair
     * below.
     */
    public static final String passportMobileEditApi = "mobileapi.passport.mobileEdit";
    /**
     * The forum page is on its own host and uses plain http.
     */
    public static final String bbsThreadPage = "http://bbs.shop.example/thread-711-1-1.html";

    /**
     * Like the agreement page, these three pages are fixed text and are not derived from the www
     * base.
     */
    public static final String hotItemRecommandPage = "https://www.shop.example/wap/subject-HotItemRecommand.html";
    public static final String svipPayPage = "https://www.shop.example/wap/svip-dopay_before_new.html";
    public static final String creationPage = "https://www.shop.example/index.php/wap/creation.html";
    public static final String appTrueSubjectPage = "https://www.shop.example/wap/subject-app-true.html";

    public static final String bindTrustInfoApi = "mobileapi.memberV1.bind_trustinfo";
    public static final String parseUrlApi = "mobileapi.public.parse_url";

    public static final String signupVcodeApi = "mobileapi.passport.signup_vcode";
    public static final String memberCreateApi = "mobileapi.passport.member_create";

    public static final String sslBaseUrl = "https://ssl.mall.example/";
    public static final String appBaseUrl = "http://app.mall.example/";
    public static final String devBaseUrl = "http://dev.mall.example/";
    public static final String wwwBaseUrl = "https://www.shop.example/";
    /**
     * Evaluated at compile time from appShopBaseUrl. The result has no trailing slash, so anything
     * appended needs its own separator.
     */
    public static final String appApiUrl = appShopBaseUrl + "index.php/api";
    public static final String ipBaseUrl = "http://203.0.113.10/";

    /**
     * Every page from here to the end is wwwFallbackUrl plus a relative path. These move together
     * when that base changes, once the classes using them are recompiled.
     */
    public static final String svipNoticePage = wwwFallbackUrl + "wap/svip-notice_new.html";
    public static final String svipPage = wwwFallbackUrl + "wap/svip.html";
    public static final String svipPopupPage = wwwFallbackUrl + "wap/svip-popup.html";
    public static final String svipInvitePage = wwwFallbackUrl + "wap/svip-invite.html";
    public static final String svipInviteTwoPage = wwwFallbackUrl + "wap/svip-invite_two.html";
    public static final String appHomePage = wwwFallbackUrl + "wap/subject-apphome.html";
    public static final String faxianPage = wwwFallbackUrl + "wap/creation-faxian.html";
    public static final String happyBuyPage = wwwFallbackUrl + "wap/subject-happy_buy.html";
    public static final String chuguiPage = wwwFallbackUrl + "wap/chugui.html";
    public static final String productGuidePage = wwwFallbackUrl + "wap/product-guide-guide.html";
    /**
     * Ends in a query key and an equals sign, so callers append the code value. That value needs
     * URL encoding if it can hold reserved characters.
     */
    public static final String couponScodePage = wwwFallbackUrl + "wap/coupon-scode.html?scode=";
    /**
     * The only page in this block under m/ instead of wap/.
     */
    public static final String normalQuestionPage = wwwFallbackUrl + "m/service/cjwt/normalquestion.html";
    public static final String productCustomerPage = wwwFallbackUrl + "wap/product-customer.html";
    public static final String gloryRebatePage = wwwFallbackUrl + "wap/subject-glory_rebate.html";

}
