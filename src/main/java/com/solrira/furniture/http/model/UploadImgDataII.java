/*
 * Gson model for one uploaded image, holding its image_id, image_name and image_url.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class UploadImgDataII {

    @SerializedName("image_id")
    public String image_id;

    @SerializedName("image_name")
    public String image_name;

    @SerializedName("image_url")
    public String image_url;
}
