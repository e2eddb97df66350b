/*
 * Gson model for one promotional gift item, an element of the gift list in
 * ProductBasicPromotionData; ids, stock and default image id all stay strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//商品促销赠品
public class ProductBasicPromotionGiftData implements Serializable {
    @SerializedName("name")
    //赠品名称
    public String name;

    @SerializedName("goods_id")
    //商品id
    public String goods_id;

    @SerializedName("product_id")
    //货品ID
    public String product_id;

    @SerializedName("store")
    //商品库存
    public String store;

    @SerializedName("image_default_id")
    //商品的默认图片id
    public String image_default_id;

    /**
     * Kept as the raw string sent under freez; nothing here interprets it.
     */
    @SerializedName("freez")
    public String freez;
}
