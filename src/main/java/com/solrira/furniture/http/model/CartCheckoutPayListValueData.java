/*
 * One payment method entry with its ids, names, descriptions, fee, platform, ordering and
 * supported currency, all strings except supportCurrency.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartCheckoutPayListValueData {
    /**
     * Gson matches this key exactly as written in the annotation.
     */
    @SerializedName("app_staus")
    public String app_staus;

    @SerializedName("app_version")
    public String app_version;

    /**
     * Decoded from a nested object into CartCheckoutPayListValueValData, which reads only its CNY
     * key.
     */
    @SerializedName("supportCurrency")
    public CartCheckoutPayListValueValData supportCurrency;

    @SerializedName("app_display_name")
    public String app_display_name;

    @SerializedName("app_pay_brief")
    public String app_pay_brief;

    @SerializedName("pay_fee")
    public String pay_fee;

    @SerializedName("app_des")
    public String app_des;

    @SerializedName("real_method")
    public String real_method;

    @SerializedName("app_rpc_id")
    public String app_rpc_id;

    /**
     * app_order_by is text, so ordering by it needs a numeric parse first; "10" precedes "9" as a
     * string.
     */
    @SerializedName("app_order_by")
    public String app_order_by;

    @SerializedName("app_pay_type")
    public String app_pay_type;

    @SerializedName("app_info")
    public String app_info;

    @SerializedName("app_name")
    public String app_name;

    @SerializedName("app_id")
    public String app_id;

    @SerializedName("app_class")
    public String app_class;

    @SerializedName("support_cur")
    public String support_cur;

    @SerializedName("app_platform")
    public String app_platform;
}
