/*
 * The compact shipping record nested under a delivery option's "shipping" key; all four keys map
 * to strings and absent ones stay null.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartDeliveryChangeValueValData {
    @SerializedName("dt_name")
    public String dt_name;
    @SerializedName("has_cod")
    public String has_cod;
    @SerializedName("id")
    public String id;
    @SerializedName("money")
    public String money;
}
