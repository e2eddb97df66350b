/*
 * One goods line of the cart: price, discounts, subtotals, weight, score totals and quantity as
 * strings, plus nested min_buy data, adjunct items and a default image.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartCheckoutGoodsData {
    @SerializedName("discount_amount")
    public String discount_amount;

    @SerializedName("subtotal_price")
    public String subtotal_price;

    @SerializedName("subtotal_gain_score")
    public String subtotal_gain_score;

    @SerializedName("price")
    public String price;

    /**
     * Prefilter and post-filter subtotals sit beside the plain subtotal; the class stores each as
     * sent and computes nothing between them.
     */
    @SerializedName("discount_amount_prefilter")
    public String discount_amount_prefilter;

    @SerializedName("subtotal_weight")
    public String subtotal_weight;

    @SerializedName("max_buy")
    public String max_buy;

    @SerializedName("obj_ident")
    public String obj_ident;

    @SerializedName("quantity")
    public String quantity;

    @SerializedName("subtotal")
    public String subtotal;


    @SerializedName("subtotal_prefilter_after")
    public String subtotal_prefilter_after;

    @SerializedName("subtotal_consume_score")
    public String subtotal_consume_score;

    /**
     * Unlike max_buy, min_buy is an object, so a plain number under this key makes Gson fail.
     */
    @SerializedName("min_buy")
    public CartCheckoutGoodsBuyData min_buy;

    /**
     * Null when the key is absent, so check before looping over adjunct items.
     */
    @SerializedName("adjunct")
    public ArrayList<CartCheckoutGoodsAdjunctData> adjunct;

    @SerializedName("item_quantity_count")
    public String item_quantity_count;

    @SerializedName("default_image")
    public CartCheckoutGoodsImageData default_image;

    @SerializedName("name")
    public String name;

    @SerializedName("store")
    public String store;

    @SerializedName("obj_type")
    public String obj_type;

    @SerializedName("spec_info")
    public String spec_info;

    @SerializedName("product_id")
    public String product_id;
}
