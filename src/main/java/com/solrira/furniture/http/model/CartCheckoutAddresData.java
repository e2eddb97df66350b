/*
 * Checkout address record with contact, region and delivery fields, each a String from its JSON
 * key.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartCheckoutAddresData {
    @SerializedName("mobile")
    public String mobile;

    @SerializedName("zip")
    public String zip;

    @SerializedName("name")
    public String name;

    @SerializedName("member_id")
    public String member_id;

    /**
     * time and day are kept as raw strings; nothing here parses or checks them as dates.
     */
    @SerializedName("time")
    public String time;

    @SerializedName("day")
    public String day;

    @SerializedName("area")
    public String area;

    @SerializedName("lastname")
    public String lastname;

    @SerializedName("def_addr")
    public String def_addr;

    @SerializedName("addr")
    public String addr;

    @SerializedName("addr_id")
    public String addr_id;

    @SerializedName("region_type")
    public String region_type;

    /**
     * name, firstname and lastname are filled from separate keys, so nothing keeps them
     * consistent.
     */
    @SerializedName("firstname")
    public String firstname;

    @SerializedName("tel")
    public String tel;
}
