/*
 * Coupon list response: data is a JSON array with one CouponData per element, and res stays raw
 * text.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponRes extends BaseRes {
    @SerializedName("data")
    public ArrayList<CouponData> data;
    @SerializedName("res")
    public String res;
}
