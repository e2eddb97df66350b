/*
 * Serializable Gson model for one product line of a return, an element of
 * ReturnOrderDataData.product_data, with ids, bn, name, price, image URL and spec info as strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReturnOrderValData implements Serializable {
    @SerializedName("rec_id")
    public String rec_id;

    @SerializedName("order_id")
    public String order_id;

    @SerializedName("product_id")
    public String product_id;

    @SerializedName("goods_id")
    public String goods_id;

    @SerializedName("bn")
    public String bn;

    @SerializedName("name")
    public String name;

    /**
     * Three quantity keys, nums, num and total_nums, are bound separately as strings; Gson fills
     * whichever the JSON carries and leaves the rest null.
     */
    @SerializedName("nums")
    public String nums;

    @SerializedName("price")
    public String price;

    @SerializedName("image_url")
    public String image_url;

    @SerializedName("spec_info")
    public String spec_info;

    @SerializedName("num")
    public String num;

    @SerializedName("refund_id")
    public String refund_id;

    @SerializedName("disabled")
    public String disabled;

    @SerializedName("total_nums")
    public String total_nums;

    @SerializedName("type")
    public String type;
}
