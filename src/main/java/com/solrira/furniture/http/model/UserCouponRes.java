/*
 * Gson response for a user's coupons: res, an int total_results, and UserCouponData with the
 * coupon list, md5_cart_info and success. It shares md5_cart_info and success with
 * RemoveCouponRes, but here data is a list of Data rather than a string.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserCouponRes {
    @SerializedName("res")
    public String res;

    @SerializedName("total_results")
    public int total_results;

    @SerializedName("data")
    public UserCouponData data;

    public class UserCouponData {
        @SerializedName("data")
        public ArrayList<Data> data;

        @SerializedName("md5_cart_info")
        public String md5_cart_info;

        @SerializedName("success")
        public String success;

        /**
         * One coupon entry; obj_ident, coupon and cpns_id are separate keys, all strings.
         */
        public class Data {
            @SerializedName("obj_ident")
            public String obj_ident;

            @SerializedName("name")
            public String name;

            @SerializedName("coupon")
            public String coupon;

            @SerializedName("description")
            public String description;

            @SerializedName("cpns_id")
            public String cpns_id;
        }
    }
}
