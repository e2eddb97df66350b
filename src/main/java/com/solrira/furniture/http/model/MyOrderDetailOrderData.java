/*
 * Header of an order detail: amounts, times and status as text, plus nested objects for shipping,
 * consignee, tax, payment and button flags, and lists of promotions, gifts and logistics entries.
 * Amounts such as total_amount and cost_item stay Strings, so any arithmetic needs explicit
 * parsing first. Each nested object or list is null when its key is absent.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyOrderDetailOrderData implements Serializable {
    @SerializedName("order_id")
    public String order_id;

    @SerializedName("status")
    public String status;

    @SerializedName("total_amount")
    public String total_amount;

    @SerializedName("createtime")
    public String createtime;

    @SerializedName("pay_time")
    public String pay_time;

    @SerializedName("pmt_order")
    public String pmt_order;

    @SerializedName("cost_item")
    public String cost_item;

    /**
     * Each entry is one applied promotion; an empty JSON array gives an empty list, and a missing
     * key gives null.
     */
    @SerializedName("order_pmt")
    public ArrayList<MyOrderDetailOrderPmtData> order_pmt;

    @SerializedName("shipping")
    public MyOrderDetailOrderShippingData shipping;

    @SerializedName("consignee")
    public MyOrderDetailOrderConsigneeData consignee;

    @SerializedName("payinfo")
    public MyOrderPayInfoData payinfo;

    /**
     * Entries keep the order of the JSON array.
     */
    @SerializedName("logistic_logs")
    public List<Logistic_logs> logistic_logs;

    @SerializedName("is_tax")
    public String is_tax;

    @SerializedName("tax_info")
    public MyOrderDetailOrderTaxData tax_info;

    @SerializedName("tax_type_name")
    public String tax_type_name;

    @SerializedName("memo")
    public String memo;

    @SerializedName("order_pointmoney")
    public String order_pointmoney;

    @SerializedName("coupon_num")
    public String coupon_num;

    @SerializedName("member_id")
    public String member_id;

    @SerializedName("order_gift")
    public ArrayList<Order_gift> order_gift;

    @SerializedName("but_list")
    public MyOrderDetailOrderButListData but_list;

    /**
     * One gift line. Unlike MyOrderDetailProductValData, price is a plain String here, and
     * is_aftersales is the only boolean.
     */
    public class Order_gift {
        @SerializedName("g_price")
        public String g_price;

        @SerializedName("amount")
        public String amount;

        @SerializedName("name")
        public String name;

        @SerializedName("price")
        public String price;

        @SerializedName("buyprice")
        public String buyprice;

        @SerializedName("is_aftersales")
        public boolean is_aftersales;

        @SerializedName("quantity")
        public String quantity;

        @SerializedName("nums")
        public String nums;

        @SerializedName("point")
        public String point;

        @SerializedName("goods_id")
        public String goods_id;

        @SerializedName("thumbnail_pic")
        public String thumbnail_pic;

        @SerializedName("product_id")
        public String product_id;
    }


    /**
     * One logistics log line with its title, text, time and delivery id, all as text.
     */
    public class Logistic_logs {
        @SerializedName("time")
        public String time;

        @SerializedName("log_content")
        public String log_content;

        @SerializedName("delivery_id")
        public String delivery_id;

        @SerializedName("log_title")
        public String log_title;
    }
}
