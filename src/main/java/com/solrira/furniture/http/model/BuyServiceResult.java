/*
 * Reply model in which data, res, rsp and even total_results are plain strings, so the count must
 * be parsed before use.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuyServiceResult extends BaseRes implements Serializable {
    @SerializedName("res")
    public String res;

    @SerializedName("rsp")
    public String rsp;

    @SerializedName("total_results")
    public String total_results;

    @SerializedName("data")
    public String data;

}
