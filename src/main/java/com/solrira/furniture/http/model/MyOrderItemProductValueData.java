/*
 * One item line of an order in a list response. Prices, quantities and flags are all Strings, so
 * "quantity": 2 arrives as "2" and a JSON true arrives as "true"; parse them before computing.
 * Details of the product itself, including its tiered price object, are in products.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyOrderItemProductValueData implements Serializable {
    @SerializedName("item_id")
    public String item_id;

    @SerializedName("order_id")
    public String order_id;

    @SerializedName("bn")
    public String bn;

    @SerializedName("addon")
    public String addon;

    @SerializedName("sendnum")
    public String sendnum;

    @SerializedName("cost")
    public String cost;

    @SerializedName("osap_price")
    public String osap_price;

    @SerializedName("name")
    public String name;

    @SerializedName("thumbnail_pic")
    public String thumbnail_pic;

    @SerializedName("obj_id")
    public String obj_id;

    @SerializedName("quantity")
    public String quantity;

    @SerializedName("g_price")
    public String g_price;

    /**
     * Null when the key is missing, so code that reaches products.price must check each level.
     */
    @SerializedName("products")
    public MyOrderItemProductValueValData products;

    @SerializedName("is_pkg")
    public String is_pkg;

    @SerializedName("is_fcode")
    public String is_fcode;

    @SerializedName("attr")
    public String attr;

    @SerializedName("type_id")
    public String type_id;

    @SerializedName("comment_status")
    public String comment_status;

    @SerializedName("goods_id")
    public String goods_id;

    @SerializedName("is_scode")
    public String is_scode;

    /**
     * A flat String, while the nested products.price carries cost, market and sale prices as
     * separate objects.
     */
    @SerializedName("price")
    public String price;

    @SerializedName("score")
    public String score;

    @SerializedName("item_type")
    public String item_type;

    @SerializedName("amount")
    public String amount;

    @SerializedName("split_delivery")
    public String split_delivery;

    @SerializedName("weight")
    public String weight;
}
