/*
 * Serializable Gson model for one return request. It holds ids for the return, order, refund and
 * member, a title and content, totals, a status and its display name, type, source, two creation
 * time keys, and the returned products as ReturnOrderValData. Every scalar is a string, total_nums
 * and total_price included.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReturnOrderDataData implements Serializable {
    @SerializedName("return_id")
    public String return_id;

    @SerializedName("order_id")
    public String order_id;

    @SerializedName("title")
    public String title;

    @SerializedName("total_nums")
    public String total_nums;

    @SerializedName("total_price")
    public String total_price;

    @SerializedName("content")
    public String content;

    @SerializedName("status")
    public String status;

    @SerializedName("disabled")
    public String disabled;

    @SerializedName("type")
    public String type;

    /**
     * create_time and creattime are separate JSON keys, and Gson fills each one on its own.
     */
    @SerializedName("create_time")
    public String create_time;

    @SerializedName("source")
    public String source;

    @SerializedName("creattime")
    public String creattime;

    @SerializedName("refund_id")
    public String refund_id;

    @SerializedName("member_id")
    public String member_id;

    @SerializedName("status_name")
    public String status_name;

    @SerializedName("product_data")
    public List<ReturnOrderValData> product_data;

}
