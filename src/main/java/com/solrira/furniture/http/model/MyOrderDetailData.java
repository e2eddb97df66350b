/*
 * Top of an order detail payload: order holds the header fields, and goods_items holds the lines
 * with their adjuncts and gifts.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrderDetailData implements Serializable {
    @SerializedName("order")
    public MyOrderDetailOrderData order;

    @SerializedName("goods_items")
    public ArrayList<MyOrderDetailProductData> goods_items;
}
