/*
 * Gson response after removing a coupon: res, an int total_results, and RemoveCouponData whose
 * data, md5_cart_info and success fields are all strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class RemoveCouponRes {
    @SerializedName("res")
    public String res;

    /**
     * A missing key leaves this at 0.
     */
    @SerializedName("total_results")
    public int total_results;

    @SerializedName("data")
    public RemoveCouponData data;

    public class RemoveCouponData {
        @SerializedName("data")
        public String data;

        @SerializedName("md5_cart_info")
        public String md5_cart_info;

        @SerializedName("success")
        public String success;


    }
}
