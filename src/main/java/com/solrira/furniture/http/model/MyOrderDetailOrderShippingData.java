/*
 * Shipping choice for an order detail. cost_shipping and cost_protect are text amounts and
 * is_protect is flag text, so each needs parsing before use in arithmetic or tests.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class MyOrderDetailOrderShippingData {
    @SerializedName("shipping_id")
    public String shipping_id;

    @SerializedName("shipping_name")
    public String shipping_name;

    @SerializedName("is_protect")
    public String is_protect;

    @SerializedName("cost_protect")
    public String cost_protect;

    @SerializedName("cost_shipping")
    public String cost_shipping;
}
