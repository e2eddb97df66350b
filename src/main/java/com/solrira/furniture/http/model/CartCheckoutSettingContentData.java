/*
 * Binds two Chinese-text JSON keys to fields one and two; Gson matches them exactly.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartCheckoutSettingContentData {
    @SerializedName("卫浴家居用品")
    public String one;

    @SerializedName("办公用品")
    public String two;
}
