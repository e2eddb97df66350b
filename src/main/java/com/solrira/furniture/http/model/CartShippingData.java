/*
 * Holds the default address under the "def_addr" key as a full CartShippingValueData record.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartShippingData {
    @SerializedName("def_addr")
    public CartShippingValueData def_addr;
}
