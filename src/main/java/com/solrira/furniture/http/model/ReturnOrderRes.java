/*
 * Gson response for the return list: BaseRes fields plus res and a ReturnOrderData payload.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReturnOrderRes extends BaseRes implements Serializable {
    @SerializedName("res")
    public String res;

    @SerializedName("data")
    public ReturnOrderData data;
}
