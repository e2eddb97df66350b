/*
 * Groups three price tiers, each wrapped in an object with one price string. For example,
 * {"mktprice":{"price":"99.00"}} gives mktprice.price equal to "99.00".
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyOrderItemProductValueValPriceData implements Serializable {
    @SerializedName("cost")
    public MyOrderItemProductValueValPriceValData cost;

    @SerializedName("mktprice")
    public MyOrderItemProductValueValPriceValData mktprice;

    @SerializedName("price")
    public MyOrderItemProductValueValPriceValData price;
}
