/*
 * Order cost breakdown for checkout: item cost, freight, tax, protection, promotions, score totals
 * and currency details, all as strings under their JSON keys.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartCheckoutDetailData {
    @SerializedName("cost_item")
    public String cost_item;

    @SerializedName("discount")
    public String discount;

    @SerializedName("currency")
    public String currency;

    /**
     * These score keys are camel-case, unlike the underscored ones, and the annotation must match
     * them exactly.
     */
    @SerializedName("totalScore")
    public String totalScore;

    @SerializedName("total_amount")
    public String total_amount;

    @SerializedName("totalGainScore")
    public String totalGainScore;

    @SerializedName("cost_freight")
    public String cost_freight;

    @SerializedName("pmt_amount")
    public String pmt_amount;

    @SerializedName("cost_tax")
    public String cost_tax;

    @SerializedName("cur_display")
    public String cur_display;

    @SerializedName("pmt_order")
    public String pmt_order;

    /**
     * Monetary amounts and cur_rate are text; a JSON number like 199.00 keeps its written form
     * "199.00", so parse with a decimal type before summing.
     */
    @SerializedName("cur_rate")
    public String cur_rate;

    @SerializedName("totalConsumeScore")
    public String totalConsumeScore;

    @SerializedName("cost_protect")
    public String cost_protect;

    @SerializedName("final_amount")
    public String final_amount;

    @SerializedName("cur_code")
    public String cur_code;

    @SerializedName("current_currency")
    public String current_currency;
}
