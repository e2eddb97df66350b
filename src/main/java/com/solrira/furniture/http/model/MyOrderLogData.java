/*
 * Order log payload: the order id and status, its log entries in data, and a list s of named
 * steps, each with a type and status.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyOrderLogData {
    @SerializedName("status")
    public String status;

    @SerializedName("order_id")
    public String order_id;

    @SerializedName("data")
    public ArrayList<MyOrderLogValData> data;

    @SerializedName("s")
    public ArrayList<OrderLogStep> s;

    public class OrderLogStep {
        @SerializedName("name")
        public String name;

        @SerializedName("type")
        public String type;

        @SerializedName("status")
        public String status;
    }
}
