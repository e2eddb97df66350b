/*
 * One line of an order detail: the main product plus its adjunct items, both parsed as
 * MyOrderDetailProductValData.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyOrderDetailProductData {
    @SerializedName("product")
    public MyOrderDetailProductValData product;

    @SerializedName("adjunct_items")
    public ArrayList<MyOrderDetailProductValData> adjunct_items;
}
