/*
 * Tax settings: tax_content as a list of strings and tax_type as a list of
 * CartCheckoutSettingTypeData entries.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartCheckoutSettingData {
    @SerializedName("tax_content")
    public ArrayList<String> tax_content;

    @SerializedName("tax_type")
    public ArrayList<CartCheckoutSettingTypeData> tax_type;
}
