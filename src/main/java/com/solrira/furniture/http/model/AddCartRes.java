/*
 * Add-to-cart reply: res plus a nested ResultData with a message and two flags.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class AddCartRes {
    @SerializedName("res")
    public String res;

    @SerializedName("data")
    public ResultData data;

    public class ResultData {
        @SerializedName("msg")
        public String msg;

        /**
         * Primitive boolean, so a missing key reads as false rather than null.
         */
        @SerializedName("is_fastbuy")
        public boolean is_fastbuy;

        @SerializedName("has_addrs")
        public boolean has_addrs;
    }
}
