/*
 * Gson model for a product's promotion tag text and its promotion type id, both kept as strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

//商品顶部信息
public class ProductBasicPriceInfoData {
    @SerializedName("tag")
    //优惠信息
    public String tag;
    @SerializedName("promotion_type_id")
    //促销类型
    public String promotion_type_id;


}
