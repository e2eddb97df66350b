/*
 * Gson response adding res and a VCodeData payload to BaseRes.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class VCodeRes extends BaseRes {
    @SerializedName("res")
    public String res;

    @SerializedName("data")
    public VCodeData data;
}
