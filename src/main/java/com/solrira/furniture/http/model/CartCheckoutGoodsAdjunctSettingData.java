/*
 * Type settings for an adjunct item: four use_ flags for brand, props, spec and params, kept as
 * strings rather than booleans.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartCheckoutGoodsAdjunctSettingData {
    @SerializedName("use_brand")
    public String use_brand;

    @SerializedName("use_props")
    public String use_props;

    @SerializedName("use_spec")
    public String use_spec;

    @SerializedName("use_params")
    public String use_params;
}
