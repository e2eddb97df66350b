/*
 * Gson response for refund status: rsp plus RefundStatusData, which holds a list of status records
 * and a list of steps. The steps reuse ReturnProgressRes.ReturnProgressData.S, so changing that
 * class also changes how this response parses.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RefundStatusRes {
    @SerializedName("rsp")
    public String rsp;

    @SerializedName("data")
    public RefundStatusData data;

    public class RefundStatusData {
        @SerializedName("data")
        public ArrayList<OrderData> data;

        @SerializedName("s")
        public ArrayList<ReturnProgressRes.ReturnProgressData.S> s;

        /**
         * One record, keyed by id and refund_id, with time, status code and status name as
         * strings.
         */
        public class OrderData {
            @SerializedName("add_time")
            public String add_time;

            @SerializedName("id")
            public String id;

            @SerializedName("refund_id")
            public String refund_id;

            @SerializedName("status")
            public String status;

            @SerializedName("status_name")
            public String status_name;


        }
    }
}
