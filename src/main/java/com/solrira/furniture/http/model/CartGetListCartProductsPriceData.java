/*
 * The price block shared by cart products and gifts; all four amounts are strings, so arithmetic
 * needs parsing, and it is Serializable along with its holders.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartGetListCartProductsPriceData implements Serializable {
    @SerializedName("buy_price")
    public String buy_price;
    @SerializedName("cost")
    public String cost;
    @SerializedName("member_lv_price")
    public String member_lv_price;
    @SerializedName("price")
    public String price;
}
