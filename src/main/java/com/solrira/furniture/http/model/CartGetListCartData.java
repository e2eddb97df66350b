/*
 * One cart line from the cart-list JSON, with its products, adjunct and gift lists, quantity and
 * stock data; it is Serializable along with every list element type it holds.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartGetListCartData implements Serializable {
    /**
     * select and curQuantity carry no annotation, so Gson binds them only from keys with these
     * exact names; otherwise they start false and 0.
     */
    public boolean select;
    public int curQuantity;

    @SerializedName("adjunct")
    public List<CartGetListCartProductsData> adjunct;
    @SerializedName("gift")
    public List<CartGetListCartGiftData> gift;
    @SerializedName("obj_ident")
    public String obj_ident;
    @SerializedName("obj_items")
    public String obj_items;
    @SerializedName("obj_type")
    public String obj_type;
    @SerializedName("products")
    public List<CartGetListCartProductsData> products;
    /**
     * Bound as an int, so a missing key gives 0, and quoted digits parse but non-numeric text
     * makes Gson throw.
     */
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("store")
    public CartGetListCartStoreData store;
}
