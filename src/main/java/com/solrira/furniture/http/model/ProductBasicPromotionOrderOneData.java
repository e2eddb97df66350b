/*
 * Gson model for one order promotion, holding its tag and name; the value type of
 * ProductBasicPromotionOrderData.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

//订单促销信息
public class ProductBasicPromotionOrderOneData {

    @SerializedName("tag")
    //备注
    public String tag;

    @SerializedName("name")
    //促销主题
    public String name;
}
