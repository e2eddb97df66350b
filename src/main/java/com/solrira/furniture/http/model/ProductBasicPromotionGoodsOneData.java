/*
 * Binds the same three keys as ProductBasicPromotionGoodsData, tag, name and use, but in a class
 * that is not Serializable.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

//商品促销
public class ProductBasicPromotionGoodsOneData{
    @SerializedName("tag")
    //备注
    public String tag;

    @SerializedName("name")
    //促销主题
    public String name;

    @SerializedName("use")
    //是否需要使用优惠券
    public String use;

}
