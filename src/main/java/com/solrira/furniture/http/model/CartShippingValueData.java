/*
 * A stored address with ids, first and last name, name, mobile, tel, zip, area, region type, and
 * day and time keys, all bound as strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartShippingValueData {
    @SerializedName("addr")
    public String addr;
    @SerializedName("addr_id")
    public String addr_id;
    @SerializedName("area")
    public String area;
    @SerializedName("day")
    public String day;
    /**
     * Text here rather than a boolean, so a default-address check compares strings.
     */
    @SerializedName("def_addr")
    public String def_addr;
    @SerializedName("firstname")
    public String firstname;
    @SerializedName("lastname")
    public String lastname;
    @SerializedName("member_id")
    public String member_id;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("name")
    public String name;
    @SerializedName("region_type")
    public String region_type;
    @SerializedName("tel")
    public String tel;
    @SerializedName("time")
    public String time;
    @SerializedName("zip")
    public String zip;
}
