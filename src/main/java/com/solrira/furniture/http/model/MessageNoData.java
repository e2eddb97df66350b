/*
 * Pairs an int count, 0 when absent, with a list of MessageNoValueData; nothing ties the count to
 * the list size.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MessageNoData implements Serializable{
    @SerializedName("message_no_num")
    public int message_no_num;
    @SerializedName("message_data")
    public List<MessageNoValueData>message_data;
}
