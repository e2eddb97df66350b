/*
 * Gson response for return logistics: rsp and res plus ReturnLogiData, which holds a delivery list
 * and a logi list of tracking entries, each made of a time and a context text.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReturnLogiRes {
    @SerializedName("res")
    public String res;

    @SerializedName("rsp")
    public String rsp;

    @SerializedName("data")
    public ReturnLogiData data;

    public class ReturnLogiData {
        /**
         * Each element is an object with the tracking number and carrier name.
         */
        @SerializedName("delivery")
        public ArrayList<Delivery> delivery;

        /**
         * Each entry pairs a time string with its context text, kept in the order the JSON array
         * gives.
         */
        @SerializedName("logi")
        public ArrayList<Logi> logi;

        public class Logi {
            @SerializedName("time")
            public String time;

            @SerializedName("context")
            public String context;
        }

        public class Delivery {
            @SerializedName("logi_no")
            public String logi_no;

            @SerializedName("logi_name")
            public String logi_name;
        }
    }
}
