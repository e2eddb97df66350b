/*
 * Flags parsed from but_list in an order detail, matching the flag fields of MyOrderData. Each
 * stays false when its key is absent or holds a string that isn't true.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class MyOrderDetailOrderButListData {
    @SerializedName("delete_order")
    public boolean delete_order;

    @SerializedName("is_aftersales")
    public boolean is_aftersales;

    @SerializedName("is_refunds")
    public boolean is_refunds;

    @SerializedName("is_retax")
    public boolean is_retax;

    @SerializedName("is_logistics")
    public boolean is_logistics;

    @SerializedName("cancel_order")
    public boolean cancel_order;

    @SerializedName("unpaid")
    public boolean unpaid;
}
