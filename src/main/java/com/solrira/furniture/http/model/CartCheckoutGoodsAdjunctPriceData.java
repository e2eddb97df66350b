/*
 * Price set for one adjunct item, used for both its price and json_price fields: list price, cost,
 * member-level price and buy price as strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartCheckoutGoodsAdjunctPriceData {
    @SerializedName("price")
    public String price;

    @SerializedName("cost")
    public String cost;

    @SerializedName("member_lv_price")
    public String member_lv_price;

    @SerializedName("buy_price")
    public String buy_price;
}
