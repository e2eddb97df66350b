/*
 * One order log entry with its text, time and ids as Strings, plus an optional log_logi_no object
 * that names a delivery.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class MyOrderLogValData {
    @SerializedName("result")
    public String result;

    @SerializedName("log_text")
    public String log_text;

    @SerializedName("bill_type")
    public String bill_type;

    @SerializedName("alttime")
    public String alttime;

    @SerializedName("rel_id")
    public String rel_id;

    @SerializedName("type")
    public String type;

    @SerializedName("op_id")
    public String op_id;

    @SerializedName("behavior")
    public String behavior;

    @SerializedName("log_logi_no")
    public Log_logi_no log_logi_no;

    @SerializedName("log_id")
    public String log_id;

    public class Log_logi_no {
        @SerializedName("dly_number")
        public String dly_number;

        @SerializedName("delivery_id")
        public String delivery_id;
        /**
         * Not annotated, so Gson binds it only to a JSON key named isOpen. Otherwise it starts
         * false and can be toggled locally after parsing.
         */
        public boolean isOpen;
    }
}
