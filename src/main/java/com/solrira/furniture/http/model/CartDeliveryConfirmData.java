/*
 * Gson binds the confirmed delivery choice, with shipping id and name, the money amount and the
 * has_cod and is_protect flags, all read as strings rather than numbers or booleans.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartDeliveryConfirmData {
    @SerializedName("has_cod")
    public String has_cod;
    @SerializedName("is_protect")
    public String is_protect;
    @SerializedName("money")
    public String money;
    @SerializedName("shipping_id")
    public String shipping_id;
    @SerializedName("shipping_name")
    public String shipping_name;
}
