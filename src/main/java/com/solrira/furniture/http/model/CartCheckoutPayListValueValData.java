/*
 * Reads only the CNY key of a supportCurrency object, as a string.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartCheckoutPayListValueValData {
    @SerializedName("CNY")
    public String CNY;
}
