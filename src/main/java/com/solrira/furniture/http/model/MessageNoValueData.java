/*
 * Holds one message record as parsed by Gson, with every JSON key bound to a String field through
 * @SerializedName, so the Java names never need to match the wire format. Because each field is a
 * String, JSON numbers and booleans arrive as their text: "disabled": false gives "false" and
 * "order_id": 42 gives "42". An object or array under any of these keys makes parsing fail. Absent
 * keys leave their fields null. With only String fields, an instance can go through Java
 * serialization whole.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageNoValueData implements Serializable {
    @SerializedName("addon")
    public String addon;

    @SerializedName("adm_read_status")
    public String adm_read_status;

    @SerializedName("author_id")
    public String author_id;

    @SerializedName("author")
    public String author;

    @SerializedName("comment_id")
    public String comment_id;

    @SerializedName("for_comment_id")
    public String for_comment_id;

    @SerializedName("object_type")
    public String object_type;

    @SerializedName("order_id")
    public String order_id;

    @SerializedName("time")
    public String time;

    @SerializedName("title")
    public String title;

    @SerializedName("lastreply")
    public String lastreply;

    @SerializedName("ip")
    public String ip;

    @SerializedName("has_sent")
    public String has_sent;

    @SerializedName("track")
    public String track;

    @SerializedName("imgs_id")
    public String imgs_id;

    @SerializedName("disabled")
    public String disabled;

    @SerializedName("p_index")
    public String p_index;

    @SerializedName("product_id")
    public String product_id;

    @SerializedName("inbox")
    public String inbox;

    @SerializedName("to_uname")
    public String to_uname;

    @SerializedName("type_id")
    public String type_id;

    @SerializedName("display")
    public String display;

    @SerializedName("contact")
    public String contact;

    @SerializedName("to_id")
    public String to_id;

    @SerializedName("comment")
    public String comment;

    @SerializedName("mem_read_status")
    public String mem_read_status;

    @SerializedName("reply_name")
    public String reply_name;

    @SerializedName("gask_type")
    public String gask_type;
}
