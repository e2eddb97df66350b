/*
 * Gson model for one product image; it reads the same three keys as ProductBasicImagesValData but
 * does not implement Serializable.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

//商品图片
public class ProductBasicImagesData {
    @SerializedName("image_id")
    public String image_id;
    @SerializedName("m_url")
    public String m_url;
    @SerializedName("attach_id")
    public String attach_id;

}
