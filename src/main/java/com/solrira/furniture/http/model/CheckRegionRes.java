/*
 * Region check reply: is_express and is_logistics arrive as strings, so checks compare text; it
 * does not extend BaseRes.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CheckRegionRes {
    @SerializedName("data")
    public CheckRegionData data;
    @SerializedName("res")
    public String res;
    @SerializedName("rsp")
    public String rsp;


    public class CheckRegionData {
        @SerializedName("is_express")
        public String is_express;
        @SerializedName("is_logistics")
        public String is_logistics;
    }
}
