/*
 * Cart summary with count, total price and number, each under an upper-case JSON key kept verbatim
 * as the field name.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartCheckoutCartCookieData implements Serializable{
    @SerializedName("CART_COUNT")
    public String CART_COUNT;

    @SerializedName("CART_TOTAL_PRICE")
    public String CART_TOTAL_PRICE;

    @SerializedName("CART_NUMBER")
    public String CART_NUMBER;
}
