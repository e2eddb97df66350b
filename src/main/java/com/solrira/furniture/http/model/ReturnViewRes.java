/*
 * Gson response for a return's details. ReturnViewData carries order and return ids, return_bn,
 * title, content, comment, status, type, source, a list of image strings and the returned
 * products. Every field is a string except Product_data.total_nums, which is an int.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReturnViewRes {
    @SerializedName("rsp")
    public String rsp;

    @SerializedName("data")
    public ReturnViewData data;

    @SerializedName("res")
    public String res;

    public class ReturnViewData {
        @SerializedName("order_id")
        public String order_id;

        @SerializedName("return_id")
        public String return_id;

        @SerializedName("return_bn")
        public String  return_bn;

        @SerializedName("title")
        public String title;

        /**
         * Image entries are plain strings; the list is null when the key is absent.
         */
        @SerializedName("images")
        public ArrayList<String> images;

        @SerializedName("member_id")
        public String member_id;

        @SerializedName("status")
        public String status;

        @SerializedName("type")
        public String type;

        @SerializedName("content")
        public String content;

        @SerializedName("comment")
        public String comment;

        @SerializedName("disabled")
        public String disabled;

        @SerializedName("source")
        public String source;

        @SerializedName("product_data")
        public ArrayList<Product_data> product_data;

        public class Product_data {
            @SerializedName("name")
            public String name;

            @SerializedName("bn")
            public String bn;

            @SerializedName("price")
            public String price;

            @SerializedName("num")
            public String num;

            /**
             * Declared int while num is a string, so a missing key gives 0 and a non-numeric value
             * makes the whole response fail to parse.
             */
            @SerializedName("total_nums")
            public int total_nums;

            @SerializedName("image_url")
            public String image_url;
        }
    }
}
