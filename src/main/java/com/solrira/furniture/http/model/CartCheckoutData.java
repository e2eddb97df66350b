/*
 * Checkout page payload that CartCheckoutRes wraps under data: shipping options, the cart
 * contents, a default payment method, delivery time choices, order totals, the default address and
 * service tips. The nested types Arr_def_payment, SupportCurrency and Service_tips describe parts
 * of this payload. Gson fills every field by reflection from the key in its annotation, whatever
 * the field's access, and leaves missing keys at null, false or 0.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CartCheckoutData implements Serializable{

    @SerializedName("shippings")
    public ArrayList<CartCheckoutShippingValueData> shippings;

    @SerializedName("aCart")
    public CartGetListGoodsData aCart;

    @SerializedName("arr_def_payment")
    public Arr_def_payment arr_def_payment;

    /**
     * Default payment method; most fields are private, so outside this class only app_platform,
     * value and supportCurrency can be read directly, though Gson fills all of them.
     */
    public class Arr_def_payment implements Serializable{
        @SerializedName("app_class")
        private String app_class;

        @SerializedName("app_des")
        private String app_des;

        @SerializedName("app_display_name")
        private String app_display_name;

        @SerializedName("app_id")
        private String app_id;

        @SerializedName("app_info")
        private String app_info;

        @SerializedName("app_name")
        private String app_name;

        @SerializedName("app_pay_brief")
        private String app_pay_brief;

        @SerializedName("app_pay_type")
        private String app_pay_type;

        @SerializedName("app_platform")
        public String app_platform;

        @SerializedName("app_rpc_id")
        private String app_rpc_id;

        @SerializedName("app_staus")
        private String app_staus;

        @SerializedName("app_version")
        private String app_version;

        @SerializedName("pay_fee")
        private String pay_fee;

        @SerializedName("support_cur")
        private String support_cur;

        @SerializedName("value")
        public String value;

        @SerializedName("supportCurrency")
        public SupportCurrency supportCurrency;

        /**
         * Holds one currency entry under the literal key CNY.
         */
        public class SupportCurrency implements Serializable{
            @SerializedName("CNY")
            private String CNY;
        }
    }


    @SerializedName("send_time")
    public ArrayList<String> send_time;

    @SerializedName("take_time")
    public ArrayList<String> take_time;

    /**
     * Primitive boolean, so a missing is_empty reads as false, while store below is a Boolean that
     * reads as null in that case.
     */
    @SerializedName("is_empty")
    public boolean is_empty;

    @SerializedName("store")
    public Boolean store;

    @SerializedName("msg")
    public String msg;

    @SerializedName("order_detail")
    public CartCheckoutOrderData order_detail;

    @SerializedName("current_currency")
    public String current_currency;

    @SerializedName("member_id")
    public String member_id;

    @SerializedName("service_tips")
    public Service_tips service_tips;

    @SerializedName("def_addr")
    public CartCheckoutOptionsData def_addr;

    /**
     * Primitive int; a missing key leaves 0, which callers cannot tell apart from an explicit 0.
     */
    @SerializedName("checkout")
    public int checkout;

    @SerializedName("md5_cart_info")
    public String md5_cart_info;

    public class Service_tips {
        @SerializedName("has_service")
        public String has_service;

        @SerializedName("can_buy")
        public String can_buy;

        @SerializedName("is_service")
        public String is_service;

        @SerializedName("tips")
        public String tips;

    }

}
