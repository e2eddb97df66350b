/*
 * Payment method of an order, shared by the list and detail views. cost_payment is a text amount,
 * so a JSON number there arrives as its text.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyOrderPayInfoData implements Serializable {
    @SerializedName("pay_app_id")
    public String pay_app_id;

    @SerializedName("app_name")
    public String app_name;

    @SerializedName("pay_app_name")
    public String pay_app_name;

    @SerializedName("cost_payment")
    public String cost_payment;
}
