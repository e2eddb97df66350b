/*
 * Names the chosen payment app with its display name and pay_app_id, both strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartPayConfirmData {
    @SerializedName("app_display_name")
    public String app_display_name;
    @SerializedName("pay_app_id")
    public String pay_app_id;
}
