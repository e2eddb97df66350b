/*
 * Tax trigger response: data holds the tax settings and res stays raw text, next to the BaseRes
 * fields.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartTriggerTaxRes extends BaseRes {
    @SerializedName("data")
    public CartTriggerTaxData data;
    @SerializedName("res")
    public String res;
}
