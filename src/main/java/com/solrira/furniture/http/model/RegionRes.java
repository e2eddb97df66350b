/*
 * Gson response for region data, adding res and a RegionValueData payload to the fields of
 * BaseRes.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegionRes extends BaseRes implements Serializable {
    @SerializedName("res")
    public String res;

    @SerializedName("data")
    public RegionValueData data;
}
