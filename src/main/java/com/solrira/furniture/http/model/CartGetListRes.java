/*
 * Root response for the cart list: Gson fills data with the cart tree and keeps res and rsp as raw
 * text, beyond BaseRes.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartGetListRes extends BaseRes implements Serializable {
    @SerializedName("data")
    public CartGetListData data;
    @SerializedName("res")
    public String res;
    @SerializedName("rsp")
    public String rsp;
}
