/*
 * One order line in a list response: the bought product plus its gift and adjunct items, all of
 * the same MyOrderItemProductValueData type.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrderItemData implements Serializable {
    @SerializedName("product")
    public MyOrderItemProductValueData product;

    @SerializedName("gift_items")
    public ArrayList<MyOrderItemProductValueData> gift_items;

    @SerializedName("adjunct_items")
    public ArrayList<MyOrderItemProductValueData> adjunct_items;
}
