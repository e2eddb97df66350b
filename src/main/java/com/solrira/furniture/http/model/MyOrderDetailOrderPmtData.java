/*
 * One promotion applied to an order detail. All values, pmt_amount included, arrive as Strings: a
 * JSON number like 5.5 becomes "5.5" and must be parsed before summing.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class MyOrderDetailOrderPmtData {
    @SerializedName("pmt_type")
    public String pmt_type;

    @SerializedName("pmt_tag")
    public String pmt_tag;

    @SerializedName("pmt_describe")
    public String pmt_describe;

    @SerializedName("pmt_memo")
    public String pmt_memo;

    @SerializedName("order_id")
    public String order_id;

    @SerializedName("pmt_id")
    public String pmt_id;

    @SerializedName("product_id")
    public String product_id;

    @SerializedName("pmt_amount")
    public String pmt_amount;
}
