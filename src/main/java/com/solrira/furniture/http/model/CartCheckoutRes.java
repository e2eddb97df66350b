/*
 * Top-level checkout reply: res and rsp as raw strings and the full CartCheckoutData payload under
 * data.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartCheckoutRes extends BaseRes implements Serializable {
    @SerializedName("res")
    public String res;

    @SerializedName("rsp")
    public String rsp;

    @SerializedName("data")
    public CartCheckoutData data;
}
