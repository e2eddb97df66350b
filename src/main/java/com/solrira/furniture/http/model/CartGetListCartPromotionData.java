/*
 * Wraps the cart promotion list found under the "order" key; an absent key leaves the list null.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartGetListCartPromotionData implements Serializable {
    @SerializedName("order")
    public List<CartGetListCartPromotionListData> order;
}
