/*
 * Wraps a single AddressData under data alongside the raw res string.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class AddressRes {
    @SerializedName("res")
    public String res;

    @SerializedName("data")
    public AddressData data;
}
