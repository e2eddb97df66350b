/*
 * Product line inside an order detail, which can nest further lines through gift.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyOrderDetailProductValData {
    @SerializedName("g_price")
    public String g_price;

    @SerializedName("amount")
    public String amount;

    @SerializedName("name")
    public String name;

    /**
     * An object, not a String: read the amount through price.price.price, where each level is null
     * if missing.
     */
    @SerializedName("price")
    public MyOrderItemProductValueValPriceData price;

    @SerializedName("is_aftersales")
    public boolean is_aftersales;

    @SerializedName("quantity")
    public String quantity;

    @SerializedName("goods_id")
    public String goods_id;

    @SerializedName("thumbnail_pic")
    public String thumbnail_pic;

    @SerializedName("product_id")
    public String product_id;

    /**
     * Same type as this class, so gifts can hold gifts; Gson parses whatever depth the JSON has.
     */
    @SerializedName("gift")
    public ArrayList<MyOrderDetailProductValData> gift;

    @SerializedName("spec_info")
    public String spec_info;
}
