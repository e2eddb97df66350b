/*
 * Gson response for the store list: BaseRes fields plus res and an ArrayList of StoreListData.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoreListRes extends BaseRes {
    @SerializedName("res")
    public String res;
    @SerializedName("data")
    public ArrayList<StoreListData> data;
}
