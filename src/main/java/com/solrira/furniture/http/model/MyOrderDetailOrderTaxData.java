/*
 * Tax details from tax_info of an order detail, all as Strings; the object is null when tax_info
 * is absent.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class MyOrderDetailOrderTaxData {
    @SerializedName("tax_type")
    public String tax_type;

    @SerializedName("cost_tax")
    public String cost_tax;

    @SerializedName("tax_title")
    public String tax_title;

    @SerializedName("tax_content")
    public String tax_content;
}
