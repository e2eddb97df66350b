/*
 * Recipient details of an order detail, all kept as Strings. Here is_express and is_logistics hold
 * flag text, while MyOrderDetailOrderButListData reads is_logistics as a boolean. Missing keys
 * leave null.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class MyOrderDetailOrderConsigneeData {
    @SerializedName("name")
    public String name;

    @SerializedName("telephone")
    public String telephone;

    @SerializedName("r_time")
    public String r_time;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("addr")
    public String addr;

    @SerializedName("is_express")
    public String is_express;

    @SerializedName("email")
    public String email;

    @SerializedName("zip")
    public String zip;

    @SerializedName("is_logistics")
    public String is_logistics;

    @SerializedName("area")
    public String area;
}
