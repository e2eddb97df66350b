/*
 * Gson model collecting a product's promotions into three lists. The goods and order lists share
 * the element type ProductBasicPromotionGoodsData, while gift uses ProductBasicPromotionGiftData.
 * An absent key leaves its list null rather than empty.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

//商品促销
public class ProductBasicPromotionData implements Serializable {
    @SerializedName("goods")
    public ArrayList<ProductBasicPromotionGoodsData> goods;

    @SerializedName("order")
    public ArrayList<ProductBasicPromotionGoodsData> order;

    @SerializedName("gift")
    public ArrayList<ProductBasicPromotionGiftData> gift;
}
