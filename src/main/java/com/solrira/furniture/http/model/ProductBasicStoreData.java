/*
 * Gson model for stock information: a title string plus an int store count.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//商品库存基本信息
public class ProductBasicStoreData implements Serializable {
    @SerializedName("title")
    //标题
    public String title;
    /**
     * A missing key leaves this at 0, and a non-numeric JSON value makes Gson parsing fail.
     */
    @SerializedName("store")
    //库存数量
    public int store;


}
