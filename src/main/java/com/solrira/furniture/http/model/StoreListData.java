/*
 * Gson model for one store's id, name, place, phone, opening time, service text, gps_wd, gps_jd
 * and gps_url, shared by StoreInfoRes and StoreListRes.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class StoreListData {
    @SerializedName("org_id")
    public String org_id;
    @SerializedName("org_name")
    public String org_name;
    @SerializedName("org_place")
    public String org_place;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("open_time")
    public String open_time;
    @SerializedName("service")
    public String service;
    /**
     * gps_wd and gps_jd are strings, so any numeric use must parse them first.
     */
    @SerializedName("gps_wd")
    public String gps_wd;
    @SerializedName("gps_jd")
    public String gps_jd;
    @SerializedName("gps_url")
    public String gps_url;
}
