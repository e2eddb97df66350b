/*
 * Gson model for a product's price block. The sale, market and minimum prices stay strings, and a
 * boolean says whether the promotional price applies. Member prices arrive as a list of
 * ProductBasicPricePriData, which is also Serializable, so the whole block can be serialized.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

//商品价格基本信息
public class ProductBasicPriceData implements Serializable {
    /**
     * A missing key leaves this false.
     */
    @SerializedName("is_promotion_price")
    //是否显示优惠价
    public boolean is_promotion_price;
    @SerializedName("price")
    //售价
    public String price;
    @SerializedName("mktprice")
    //原价
    public String mktprice;
    @SerializedName("minprice")
    //最低价
    public String minprice;
    @SerializedName("mlv_price")
    //会员价格
    public ArrayList<ProductBasicPricePriData> mlv_price;
}
