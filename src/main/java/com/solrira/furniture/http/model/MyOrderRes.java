/*
 * Order list response: data holds one MyOrderData per order and is null if the key is absent; res
 * and rsp are status strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyOrderRes extends BaseRes implements Serializable {
    @SerializedName("res")
    public String res;

    @SerializedName("data")
    public List<MyOrderData> data;

    @SerializedName("rsp")
    public String rsp;
}
