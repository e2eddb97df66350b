/*
 * The nested value of a payment option: pay_app_id and payment_name, both strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartPaymentChangeValueData {
    @SerializedName("pay_app_id")
    public String pay_app_id;
    @SerializedName("payment_name")
    public String payment_name;
}
