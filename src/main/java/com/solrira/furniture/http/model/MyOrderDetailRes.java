/*
 * Order detail response: data carries the MyOrderDetailData payload and res a status string, on
 * top of BaseRes.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyOrderDetailRes extends BaseRes implements Serializable {
    @SerializedName("data")
    public MyOrderDetailData data;

    @SerializedName("res")
    public String res;
}
