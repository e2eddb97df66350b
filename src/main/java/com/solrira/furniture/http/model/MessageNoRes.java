/*
 * Message-count reply subclassing BaseRes and Serializable, with MessageNoData under data.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageNoRes extends BaseRes implements Serializable {
    @SerializedName("res")
    public String res;
    @SerializedName("data")
    public MessageNoData data;
}
