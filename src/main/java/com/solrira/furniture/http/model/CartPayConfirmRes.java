/*
 * Payment confirmation response: data holds the app name and id, and res stays raw text.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartPayConfirmRes extends BaseRes {
    @SerializedName("data")
    public CartPayConfirmData data;
    @SerializedName("res")
    public String res;
}
