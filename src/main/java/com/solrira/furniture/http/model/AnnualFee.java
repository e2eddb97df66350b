/*
 * Response carrying a single fee record under data, plus res, rsp and a total_results count.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnnualFee extends BaseRes implements Serializable {
    @SerializedName("res")
    public String res;
    @SerializedName("rsp")
    public String rsp;
    /**
     * Primitive int: an absent key gives 0; Gson also takes a numeric string such as "3", but
     * other text fails parsing.
     */
    @SerializedName("total_results")
    public int total_results;
    @SerializedName("data")
    public Data data;

    public class Data implements Serializable {
        @SerializedName("fee_id")
        public String fee_id;
        @SerializedName("name")
        public String name;
        @SerializedName("fee")
        public String fee;
        @SerializedName("gloryfee")
        public String gloryfee;
    }
}
