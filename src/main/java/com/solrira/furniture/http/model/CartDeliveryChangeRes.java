/*
 * Gson fills data with the keyed delivery options and keeps res as raw text, next to the BaseRes
 * fields.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartDeliveryChangeRes extends BaseRes {
    @SerializedName("data")
    public CartDeliveryChangeData data;
    @SerializedName("res")
    public String res;
}
