/*
 * Wraps one price as text; null when the enclosing object has no price key.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyOrderItemProductValueValPriceValData implements Serializable {
    @SerializedName("price")
    public String price;
}
