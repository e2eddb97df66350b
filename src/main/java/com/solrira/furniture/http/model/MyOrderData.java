/*
 * Describes one order in a list response: its items are in goods_items, its gift items are under
 * order, and its payment details are in payinfo. Every type it nests is also Serializable, so a
 * parsed order can pass through Java serialization as a whole.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyOrderData implements Serializable {
    @SerializedName("order_id")
    public String order_id;

    @SerializedName("payinfo")
    public MyOrderPayInfoData payinfo;

    @SerializedName("status")
    public String status;

    @SerializedName("createtime")
    public String createtime;

    @SerializedName("statusname")
    public String statusname;

    /**
     * These boolean flags stay false when their keys are missing. They accept JSON true/false or
     * the strings "true" and "false".
     */
    @SerializedName("delete_order")
    public boolean delete_order;

    @SerializedName("cancel_order")
    public boolean cancel_order;

    @SerializedName("is_aftersales")
    public boolean is_aftersales;

    @SerializedName("cur_amount")
    public String cur_amount;

    @SerializedName("closetime")
    public int closetime;

    @SerializedName("is_refunds")
    public boolean is_refunds;

    @SerializedName("is_retax")
    public boolean is_retax;

    @SerializedName("service")
    public boolean service;

    @SerializedName("unpaid")
    public boolean unpaid;

    @SerializedName("itemnum")
    public String itemnum;

    @SerializedName("goods_items")
    public List<MyOrderItemData> goods_items;

    @SerializedName("order")
    public MyOrderItemGiftData order;
}
