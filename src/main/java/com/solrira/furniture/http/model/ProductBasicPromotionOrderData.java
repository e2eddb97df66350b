/*
 * Gson model whose three fields bind to the literal JSON keys 1, 110 and 120, each parsed as a
 * ProductBasicPromotionOrderOneData; Gson skips any other key in the object.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

//按会员等级分组的订单促销信息
public class ProductBasicPromotionOrderData {
    @SerializedName("1")
    public ProductBasicPromotionOrderOneData promotion_order_one;

    @SerializedName("110")
    public ProductBasicPromotionOrderOneData promotion_order_two;

    @SerializedName("120")
    public ProductBasicPromotionOrderOneData promotion_order_three;

}
