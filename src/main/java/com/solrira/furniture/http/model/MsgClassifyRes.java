/*
 * Wraps a list of message entries parsed by Gson: the data array becomes MsgClassifyData items,
 * and rsp and res are top-level status strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MsgClassifyRes {
    @SerializedName("data")
    public ArrayList<MsgClassifyData> data;

    public class MsgClassifyData {

        @SerializedName("title")
        public String title;

        @SerializedName("comment_id")
        public String comment_id;

        @SerializedName("comment")
        public String comment;

        @SerializedName("url_address")
        public String url_address;

        @SerializedName("time")
        public String time;

        @SerializedName("red_type")
        public String red_type;

        /**
         * A String here, so a JSON true, false or number is read as its text; a missing key leaves
         * null.
         */
        @SerializedName("mem_read_status")
        public String mem_read_status;
    }

    @SerializedName("rsp")
    public String rsp;

    @SerializedName("res")
    public String res;
}
