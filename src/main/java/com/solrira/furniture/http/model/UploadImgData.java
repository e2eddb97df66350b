/*
 * Gson model for an upload result: code and msg strings plus the uploaded images as a list of
 * UploadImgDataII.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadImgData {

    @SerializedName("code")
    public String code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public List<UploadImgDataII> data;

}
