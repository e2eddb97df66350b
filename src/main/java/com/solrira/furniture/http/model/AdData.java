/*
 * Gson model of one article record; each String field is filled from the JSON key in its
 * annotation, and a missing key leaves it null.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class AdData {
    @SerializedName("article_id")
    public String article_id;
    @SerializedName("title")
    public String title;
    @SerializedName("image_id")
    public String image_id;
    @SerializedName("pubtime")
    public String pubtime;
    @SerializedName("uptime")
    public String uptime;
    @SerializedName("content")
    public String content;
    /**
     * A JSON object or array under this key makes Gson throw, since the field is a plain String.
     */
    @SerializedName("goods_info")
    public String goods_info;
    @SerializedName("seo_keywords")
    public String seo_keywords;
    @SerializedName("seo_description")
    public String seo_description;
    @SerializedName("seo_title")
    public String seo_title;
    @SerializedName("tmpl_path")
    public String tmpl_path;
    @SerializedName("author")
    public String author;
}
