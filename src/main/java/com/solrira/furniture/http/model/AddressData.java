/*
 * Gson model of one saved address; each String field mirrors the JSON key in its annotation.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class AddressData {
    @SerializedName("addr")
    public String addr;

    @SerializedName("addr_id")
    public String addr_id;

    @SerializedName("area")
    public String area;

    @SerializedName("area_info")
    public String area_info;

    /**
     * def_addr, is_express and is_logistics stay as strings, so compare them as text rather than
     * as booleans.
     */
    @SerializedName("def_addr")
    public String def_addr;

    @SerializedName("is_express")
    public String is_express;

    @SerializedName("is_logistics")
    public String is_logistics;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("name")
    public String name;
}
