/*
 * One title and description pair from a shipping method's ship_desc list, bound by Gson and
 * Serializable like its holder.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartCheckoutShippingValueValData implements Serializable {
    @SerializedName("description")
    public String description;
    @SerializedName("title")
    public String title;
}
