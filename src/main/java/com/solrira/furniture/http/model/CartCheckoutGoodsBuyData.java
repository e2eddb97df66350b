/*
 * Small object used as a cart line's min_buy, holding goods id, name and a min_buy string.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartCheckoutGoodsBuyData {
    @SerializedName("name")
    public String name;

    @SerializedName("min_buy")
    public String min_buy;

    @SerializedName("goods_id")
    public String goods_id;
}
