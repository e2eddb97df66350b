/*
 * Gson response for one store: BaseRes fields plus res and a single StoreListData.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class StoreInfoRes extends BaseRes {
    @SerializedName("res")
    public String res;
    @SerializedName("data")
    public StoreListData data;
}
