/*
 * One coupon in the cart's coupon list, with code, ids, type, name, description, obj_ident and
 * obj_type, rule id and a used flag kept as a string.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class Coupon {
    @SerializedName("coupon")
    public String coupon;
    @SerializedName("cpns_id")
    public String cpns_id;
    @SerializedName("cpns_type")
    public String cpns_type;
    @SerializedName("description")
    public String description;
    @SerializedName("name")
    public String name;
    @SerializedName("obj_ident")
    public String obj_ident;
    @SerializedName("obj_type")
    public String obj_type;
    /**
     * An int, so an absent key gives 0 and non-numeric text makes Gson throw.
     */
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("rule_id")
    public String rule_id;
    @SerializedName("used")
    public String used;
}
