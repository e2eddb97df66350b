/*
 * Gson model for a product brand, mapping the JSON keys brand_id and brand_name onto two public
 * string fields.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//商品品牌基本信息
public class ProductBasicBrandData implements Serializable {
    @SerializedName("brand_id")
    public String brand_id;
    @SerializedName("brand_name")
    public String brand_name;

}
