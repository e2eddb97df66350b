/*
 * Serializable wrapper around the JSON data array, each element a ReturnOrderDataData.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReturnOrderData implements Serializable {
    @SerializedName("data")
    public List<ReturnOrderDataData> data;
}
