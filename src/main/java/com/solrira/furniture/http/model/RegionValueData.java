/*
 * Gson model binding the JSON keys 1, 2 and 3 to a flat province list and to two lists of string
 * lists for cities and regions.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RegionValueData implements Serializable {
    @SerializedName("1")
    public List<String> provinceList;
    @SerializedName("2")
    public List<List<String>> cityList;
    @SerializedName("3")
    public List<List<String>> regionList;
}
