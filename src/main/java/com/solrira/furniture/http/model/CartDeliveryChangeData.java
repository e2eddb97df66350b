/*
 * Gson maps the JSON object keyed "1" and "2" into two delivery option records; an absent key
 * leaves that field null.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartDeliveryChangeData {
    @SerializedName("1")
    public CartDeliveryChangeValueData CartDeliveryChangeValueOneData;

    @SerializedName("2")
    public CartDeliveryChangeValueData CartDeliveryChangeValueTwoData;
}
