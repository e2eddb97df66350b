/*
 * Gson maps a JSON object with the string keys "0" and "2" to two shipping entries; an absent key
 * leaves its field null.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartCheckoutShippingData {
    @SerializedName("0")
    public CartCheckoutShippingValueData cartCheckoutShippingValueData;

    @SerializedName("2")
    public CartCheckoutShippingValueData cartCheckoutShippingValueOneData;
}
