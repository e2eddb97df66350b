/*
 * Gson binds one tax option from checkout JSON, and all five annotated keys arrive as strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartCheckoutSettingTypeData {
    @SerializedName("tax_company")
    public String tax_company;
    @SerializedName("tax_no")
    public String tax_no;
    @SerializedName("tax_ratio")
    public String tax_ratio;
    @SerializedName("tax_type")
    public String tax_type;
    @SerializedName("tax_value")
    public String tax_value;

    /**
     * Unannotated, so Gson fills it from a key named "isSelect" if one is sent; otherwise it stays
     * false.
     */
    public boolean isSelect;
}
