/*
 * Gson model for one member-level price entry, an element of ProductBasicPriceData.mlv_price; the
 * price stays a string.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//商品会员价格
public class ProductBasicPricePriData implements Serializable {
    @SerializedName("name")
    //会员等级名称
    public String name;

    @SerializedName("price")
    //会员等级价格
    public String price;

}
