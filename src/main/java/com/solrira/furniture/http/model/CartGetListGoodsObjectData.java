/*
 * The goods object of the cart, with the coupon list, a coupon count, the gift block and the list
 * of cart lines.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartGetListGoodsObjectData implements Serializable {
    @SerializedName("coupon")
    public ArrayList<Coupon> coupon;
    /**
     * Read as sent by the server; nothing here derives it from coupon.size().
     */
    @SerializedName("coupon_num")
    public int coupon_num;
    @SerializedName("gift")
    public CartGetListGoodsObjectGifData gift;
    @SerializedName("goods")
    public List<CartGetListCartData> goods;
}
