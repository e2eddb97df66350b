/*
 * Payment change response whose data is a JSON array, so Gson builds one CartPaymentChangeData per
 * element.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartPaymentChangeRes extends BaseRes {
    @SerializedName("data")
    public ArrayList<CartPaymentChangeData> data;
    @SerializedName("res")
    public String res;
}
