/*
 * Holds one shipping method from checkout JSON, with id, name, money and cod text plus a ship_desc
 * list; it and its list element type are Serializable, so the whole entry can go through Java
 * serialization.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartCheckoutShippingValueData implements Serializable {
    /**
     * Java forbids default as a field name, so the JSON key "default" is bound here; an absent key
     * gives false.
     */
    @SerializedName("default")
    public boolean defaultStr;
    @SerializedName("dt_name")
    public String dt_name;
    @SerializedName("has_cod")
    public String has_cod;
    @SerializedName("id")
    public String id;
    @SerializedName("money")
    public String money;
    @SerializedName("ship_desc")
    public List<CartCheckoutShippingValueValData> ship_desc;
    @SerializedName("value")
    public String value;
}
