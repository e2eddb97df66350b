/*
 * Nested image object holding only a thumbnail string.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartCheckoutGoodsImageData {
    @SerializedName("thumbnail")
    public String thumbnail;
}
