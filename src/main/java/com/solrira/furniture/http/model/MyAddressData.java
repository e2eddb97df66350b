/*
 * Carries one address entry for Gson, with each JSON key bound to a String field. Numeric ids and
 * flags such as def_addr or is_express therefore come through as text, not as numbers or booleans.
 * Every field is a String, so an instance can go through Java serialization whole.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyAddressData implements Serializable {
    @SerializedName("name")
    public String name;

    @SerializedName("value")
    public String value;

    @SerializedName("area_info")
    public String area_info;

    @SerializedName("addr")
    public String addr;

    @SerializedName("zip")
    public String zip;

    @SerializedName("area")
    public String area;

    @SerializedName("mobile")
    public String mobile;

    /**
     * Kept as text, so a numeric id like 7 arrives as "7" and must be compared as a String.
     */
    @SerializedName("addr_id")
    public String addr_id;

    @SerializedName("day")
    public String day;

    @SerializedName("is_express")
    public String is_express;

    @SerializedName("region_type")
    public String region_type;

    @SerializedName("tel")
    public String tel;

    @SerializedName("member_id")
    public String member_id;

    @SerializedName("is_useful")
    public String is_useful;

    @SerializedName("lastname")
    public String lastname;

    @SerializedName("time")
    public String time;

    @SerializedName("firstname")
    public String firstname;

    @SerializedName("def_addr")
    public String def_addr;

    @SerializedName("is_logistics")
    public String is_logistics;
}
