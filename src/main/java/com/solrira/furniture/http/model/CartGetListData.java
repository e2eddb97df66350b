/*
 * Top of the cart-list payload: aCart holds the goods tree, buy_remark a list of strings and
 * is_empty a JSON boolean, while service stays raw text.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartGetListData implements Serializable {
    @SerializedName("aCart")
    public CartGetListGoodsData aCart;
    @SerializedName("buy_remark")
    public List<String> buy_remark;
    @SerializedName("is_empty")
    public boolean is_empty;
    @SerializedName("service")
    public String service;
}
