/*
 * Wraps the order-level gift items under the "order" key, reusing the cart gift item shape.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartGetListGoodsObjectGifData implements Serializable {
    @SerializedName("order")
    public List<CartGetListCartGiftData> order;
}
