/*
 * One selectable payment app, with id, display name and brief text, a checked flag read as a
 * string rather than a boolean, and a nested value object.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartPaymentChangeData {
    @SerializedName("app_display_name")
    public String app_display_name;
    @SerializedName("app_id")
    public String app_id;
    @SerializedName("app_pay_brief")
    public String app_pay_brief;
    @SerializedName("checked")
    public String checked;
    @SerializedName("value")
    public CartPaymentChangeValueData value;
}
