/*
 * Order log response carrying MyOrderLogData and a res status string, on top of BaseRes.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class MyOrderLogRes extends BaseRes {
    @SerializedName("data")
    public MyOrderLogData data;

    @SerializedName("res")
    public String res;
}
