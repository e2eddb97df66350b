/*
 * Parses an address list into MyAddressData items on top of BaseRes.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAddressRes extends BaseRes implements Serializable {
    @SerializedName("res")
    public String res;

    @SerializedName("count")
    public String count;

    @SerializedName("data")
    public ArrayList<MyAddressData> data;

    /**
     * Left at 0 when the key is absent; a non-numeric value makes parsing fail.
     */
    @SerializedName("total_results")
    public int total_results;

    @SerializedName("rsp")
    public String rsp;
}
