/*
 * Gson response for registration, adding res and a RegisterData payload to BaseRes.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class RegisterRes extends BaseRes {
    @SerializedName("res")
    public String res;

    @SerializedName("data")
    public RegisterData data;
}
