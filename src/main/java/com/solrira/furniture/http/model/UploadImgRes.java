/*
 * Gson response for image upload, adding res and UploadImgData to BaseRes.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class UploadImgRes extends BaseRes {

    @SerializedName("res")
    public String res;

    @SerializedName("data")
    public UploadImgData data;

}
