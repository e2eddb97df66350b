package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class MsgSignRes {
    /**
     * mem_read_status needs JSON true or false, or the strings "true" and "false". A missing or
     * null key leaves it false. The ids take a number or a string.
     */
    public class MsgSignData {
        @SerializedName("comment_id")
        public String comment_id;

        @SerializedName("msg_type")
        public String msg_type;

        @SerializedName("mem_read_status")
        public boolean mem_read_status;

        @SerializedName("member_id")
        public String member_id;
    }


    /**
     * This is null when the key is missing.
     */
    @SerializedName("data")
    public MsgSignData data;

    @SerializedName("res")
    public String res;
}
