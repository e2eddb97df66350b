/*
 * Gson response for a refund's details. RefundViewData carries the refund and order ids, status,
 * payment and amount, title, content, image file, creation time, source, place and member, plus
 * the refunded products as a list of Product_data. Every value, amounts and counts included, is
 * declared a string, so Gson keeps the JSON text and any arithmetic needs the caller to parse
 * first.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RefundViewRes {
    @SerializedName("rsp")
    public String rsp;

    @SerializedName("res")
    public String res;

    @SerializedName("data")
    public RefundViewData data;

    public class RefundViewData {
        @SerializedName("refund_id")
        public String refund_id;

        @SerializedName("order_id")
        public String order_id;

        @SerializedName("status")
        public String status;

        @SerializedName("payed")
        public String payed;

        /**
         * An absent key leaves this list null rather than empty.
         */
        @SerializedName("product_data")
        public ArrayList<Product_data > product_data;

        @SerializedName("order_amount")
        public String order_amount;

        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;

        @SerializedName("image_file")
        public String image_file;

        @SerializedName("create_time")
        public String create_time;

        @SerializedName("disabled")
        public String disabled;

        @SerializedName("source")
        public String source;

        @SerializedName("local_name")
        public String local_name;

        @SerializedName("member_id")
        public String member_id;

        /**
         * One refunded line item; it carries its own refund_id alongside the enclosing refund's,
         * and rec_id, product_id and goods_id identify the record and product.
         */
        public class Product_data {
            @SerializedName("rec_id")
            public String rec_id;

            @SerializedName("product_id")
            public String product_id;

            @SerializedName("goods_id")
            public String goods_id;

            @SerializedName("bn")
            public String bn;

            @SerializedName("name")
            public String name;

            /**
             * Quantity arrives as text, unlike the int total_nums in ReturnViewRes.
             */
            @SerializedName("nums")
            public String nums;

            @SerializedName("price")
            public String price;

            @SerializedName("disabled")
            public String disabled;

            @SerializedName("refund_id")
            public String refund_id;

            @SerializedName("image_url")
            public String image_url;


        }
    }
}
