/*
 * Reply with res and rsp status strings and a data array.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotRegionRes {
    /**
     * No fields, so each element's keys are dropped and only the element count remains.
     */
    public class NotRegionData {
    }

    @SerializedName("data")
    public ArrayList<NotRegionData> data;

    @SerializedName("res")
    public String res;

    @SerializedName("rsp")
    public String rsp;
}
