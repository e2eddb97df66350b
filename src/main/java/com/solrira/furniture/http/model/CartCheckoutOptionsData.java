/*
 * Address option used as CartCheckoutData's def_addr, carrying contact and area fields plus a
 * value string, all as text.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartCheckoutOptionsData implements Serializable{
    @SerializedName("name")
    public String name;

    @SerializedName("area_info")
    public String area_info;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("addr_id")
    public String addr_id;

    @SerializedName("addr")
    public String addr;

    @SerializedName("area")
    public String area;

    /**
     * def_addr, is_express and is_logistics are strings, so test them by text comparison, not as
     * booleans.
     */
    @SerializedName("def_addr")
    public String def_addr;


    @SerializedName("is_express")
    public String is_express;

    @SerializedName("is_logistics")
    public String is_logistics;

    @SerializedName("value")
    public String value;
}
