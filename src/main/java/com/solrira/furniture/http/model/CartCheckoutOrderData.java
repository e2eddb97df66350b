/*
 * Order totals shown at checkout under order_detail: currency, promotions, freight, points and
 * several amounts, all held as strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartCheckoutOrderData implements Serializable{
    @SerializedName("currency")
    public String currency;

    @SerializedName("pmt_order")
    public String pmt_order;

    @SerializedName("pmt_amount")
    public String pmt_amount;

    @SerializedName("cost_freight")
    public String cost_freight;

    @SerializedName("total_point")
    public String total_point;

    @SerializedName("cost_item")
    public String cost_item;

    /**
     * total_money, final_amount and total_amount are filled independently from their keys; nothing
     * here checks that they agree.
     */
    @SerializedName("total_money")
    public String total_money;

    @SerializedName("final_amount")
    public String final_amount;
    @SerializedName("total_amount")
    public String total_amount;
}
