/*
 * Gson model for a registration reply, holding the member_id and uname it returns.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class RegisterData {
    @SerializedName("member_id")
    public String member_id;

    @SerializedName("uname")
    public String uname;
}
