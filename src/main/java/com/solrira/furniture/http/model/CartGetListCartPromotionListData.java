/*
 * One order-level promotion rule from the cart JSON, with rule id, name, description texts,
 * solution and a discount_amount kept as a string, whereas ChangeCartNumRes reads its goods
 * discount_amount as an int.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartGetListCartPromotionListData implements Serializable {
    @SerializedName("desc")
    public String desc;
    @SerializedName("desc_tag")
    public String desc_tag;
    @SerializedName("discount_amount")
    public String discount_amount;
    @SerializedName("name")
    public String name;
    @SerializedName("rule_id")
    public String rule_id;
    @SerializedName("solution")
    public String solution;
}
