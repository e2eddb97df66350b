/*
 * Stock figures for a cart line; less, real and store are ints, so absent keys give 0 and
 * non-numeric text makes Gson throw.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartGetListCartStoreData implements Serializable {
    @SerializedName("less")
    public int less;
    @SerializedName("name")
    public String name;
    @SerializedName("real")
    public int real;
    @SerializedName("store")
    public int store;
}
