/*
 * Product record nested in an order item under products, with stock, codes, image ids and status
 * as text. Only price is structured: it holds the cost, market and sale price objects of
 * MyOrderItemProductValueValPriceData. Every other field is a String, so a numeric store or weight
 * from JSON comes through as its text.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyOrderItemProductValueValData implements Serializable {
    @SerializedName("store")
    public String store;

    @SerializedName("image_default_id")
    public String image_default_id;

    @SerializedName("barcode")
    public String barcode;

    @SerializedName("max_buy")
    public String max_buy;

    @SerializedName("org_product_id")
    public String org_product_id;

    @SerializedName("bn")
    public String bn;

    /**
     * The same price type that MyOrderDetailProductValData uses, so both order views read prices
     * the same way.
     */
    @SerializedName("price")
    public MyOrderItemProductValueValPriceData price;

    @SerializedName("last_modify")
    public String last_modify;

    @SerializedName("is_default")
    public String is_default;

    @SerializedName("title")
    public String title;

    @SerializedName("unit")
    public String unit;

    @SerializedName("disabled")
    public String disabled;

    @SerializedName("name")
    public String name;

    @SerializedName("product_id")
    public String product_id;

    @SerializedName("goods_type")
    public String goods_type;

    @SerializedName("qrcode_image_id")
    public String qrcode_image_id;

    @SerializedName("weight")
    public String weight;

    @SerializedName("uptime")
    public String uptime;

    @SerializedName("status")
    public String status;

    @SerializedName("freez")
    public String freez;

    @SerializedName("spec_info")
    public String spec_info;

    @SerializedName("goods_id")
    public String goods_id;

    @SerializedName("store_place")
    public String store_place;
}
