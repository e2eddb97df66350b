/*
 * Gson response holding a res string and a list of ReasonData entries.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReasonRes {
    @SerializedName("res")
    public String res;

    @SerializedName("data")
    public ArrayList<ReasonData> data;

    /**
     * One entry of the data list; value and name are both strings.
     */
    public class ReasonData{
        @SerializedName("value")
        public String value;

        @SerializedName("name")
        public String name;


    }
}
