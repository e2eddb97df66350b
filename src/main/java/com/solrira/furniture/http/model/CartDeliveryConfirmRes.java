/*
 * Gson puts the confirmed delivery under data and the res text in res, next to the BaseRes fields.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartDeliveryConfirmRes extends BaseRes {
    @SerializedName("data")
    public CartDeliveryConfirmData data;
    @SerializedName("res")
    public String res;
}
