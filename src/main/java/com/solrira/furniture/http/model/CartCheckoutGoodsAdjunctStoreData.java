/*
 * Stock details for an adjunct item, decoded from the object under its store key; every value,
 * including real and less, stays a string.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartCheckoutGoodsAdjunctStoreData {
    @SerializedName("store")
    public String store;

    @SerializedName("name")
    public String name;

    @SerializedName("less")
    public String less;

    @SerializedName("min_buy_store")
    public String min_buy_store;

    @SerializedName("real")
    public String real;
}
