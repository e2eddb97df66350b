/*
 * Gson model for one specification name and value pair, using the same keys as
 * ProductBasicPropsValueData.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

//商品规格数据
public class ProductPageListData {
    @SerializedName("name")
    //规格名称
    public String name;

    @SerializedName("value")
    //规格值
    public String value ;

}
