/*
 * Gson response for return progress. ReturnProgressData holds the step list s, a list of
 * per-record progress entries and a Delivery object with address and shipping string lists. Class
 * S also serves as the step type in RefundStatusRes, so its keys must suit both responses.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReturnProgressRes {
    @SerializedName("rsp")
    public String rsp;

    @SerializedName("res")
    public String res;

    @SerializedName("data")
    public ReturnProgressData data;

    public class ReturnProgressData {
        @SerializedName("s")
        public ArrayList<S> s;

        @SerializedName("data")
        public ArrayList<ProductData> data;

        /**
         * A single object, not a list; an absent key leaves it null.
         */
        @SerializedName("delivery")
        public Delivery delivery;

        public class Delivery {
            @SerializedName("addr_list")
            public List<String> addr_list;
            @SerializedName("shipping_list")
            public List<String> shipping_list;
        }

        public class S {
            @SerializedName("status")
            public String status;

            @SerializedName("name")
            public String name;

            @SerializedName("type")
            public String type;
        }

        /**
         * One progress record. logistic_logs is a single LogisticLogs object rather than a list,
         * so each record holds one log entry.
         */
        public class ProductData {
            @SerializedName("id")
            public String id;

            @SerializedName("status_name")
            public String status_name;

            @SerializedName("return_id")
            public String return_id;

            @SerializedName("add_time")
            public String add_time;

            @SerializedName("status")
            public String status;

            @SerializedName("logistic_logs")
            public LogisticLogs logistic_logs;

            /**
             * Tracking entry with time, logistic_no and context as text.
             */
            public class LogisticLogs {
                @SerializedName("time")
                public String time;

                @SerializedName("logistic_no")
                public String logistic_no;

                @SerializedName("context")
                public String context;

            }
        }
    }
}
