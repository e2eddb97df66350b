/*
 * A gift item in the cart JSON; its json_price reuses the product price shape, and it is
 * Serializable so gift lists can travel with their cart line.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartGetListCartGiftData implements Serializable {
    @SerializedName("goods_id")
    public String goods_id;
    @SerializedName("json_price")
    public CartGetListCartProductsPriceData json_price;
    @SerializedName("name")
    public String name;
    @SerializedName("product_id")
    public String product_id;
    /**
     * Read as an int: "2" or 2 both give 2, an absent key gives 0, and non-numeric text fails the
     * whole parse.
     */
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("spec_info")
    public String spec_info;
    @SerializedName("thumbnail")
    public String thumbnail;
}
