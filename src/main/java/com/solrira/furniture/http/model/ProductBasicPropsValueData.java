/*
 * Gson model for one product specification, pairing its name with its value as strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

//商品规格
public class ProductBasicPropsValueData {
    @SerializedName("value")
    //规格值
    public String value;

    @SerializedName("name")
    //规格名称
    public String name;
}
