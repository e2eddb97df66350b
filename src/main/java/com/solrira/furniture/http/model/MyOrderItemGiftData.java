/*
 * Holds only the gift lines that an order in a list response carries under its order key.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrderItemGiftData implements Serializable {
    @SerializedName("gift_items")
    public ArrayList<MyOrderItemProductValueData> gift_items;
}
