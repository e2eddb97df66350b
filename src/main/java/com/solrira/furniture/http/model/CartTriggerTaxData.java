/*
 * Carries the tax settings object under the "tax_setting" key, typed as CartCheckoutSettingData.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartTriggerTaxData {
    @SerializedName("tax_setting")
    public CartCheckoutSettingData tax_setting;
}
