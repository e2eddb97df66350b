/*
 * Wraps the list of CartCheckoutGoodsData lines found under the goods key.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartCheckoutObjectData {
    @SerializedName("goods")
    public ArrayList<CartCheckoutGoodsData> goods;
}
