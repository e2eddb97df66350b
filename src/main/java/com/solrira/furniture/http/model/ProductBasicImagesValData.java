/*
 * Serializable Gson model for one product image, holding image_id, m_url and attach_id as strings
 * exactly as the JSON carries them.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//商品图片
public class ProductBasicImagesValData implements Serializable {
    @SerializedName("image_id")
    public String image_id;
    @SerializedName("m_url")
    public String m_url;
    @SerializedName("attach_id")
    public String attach_id;
}
