/*
 * Gson model for one goods or order promotion entry in ProductBasicPromotionData; use is a string
 * rather than a boolean, so its value arrives as text.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//商品促销
public class ProductBasicPromotionGoodsData implements Serializable {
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
