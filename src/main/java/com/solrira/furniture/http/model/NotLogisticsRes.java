/*
 * Parses a logistics reply: data.logi is a text field, and data.delivery lists Delivery entries,
 * each with logi_id, logi_name and logi_no strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotLogisticsRes {
    public class LogisticsData {
        public class Delivery {
            @SerializedName("logi_id")
            public String logi_id;

            @SerializedName("logi_name")
            public String logi_name;

            @SerializedName("logi_no")
            public String logi_no;
        }

        @SerializedName("logi")
        public String logi;

        /**
         * Null when absent; an empty array gives an empty list.
         */
        @SerializedName("delivery")
        public ArrayList<Delivery> delivery;
    }

    @SerializedName("data")
    public LogisticsData data;

    @SerializedName("res")
    public String res;
}
