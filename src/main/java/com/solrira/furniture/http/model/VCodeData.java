/*
 * Gson model holding the uname, vcode and msg strings of a reply.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class VCodeData {
    @SerializedName("uname")
    public String uname;

    @SerializedName("vcode")
    public String vcode;

    @SerializedName("msg")
    public String msg;
}
