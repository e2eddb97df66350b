/*
 * Reply carrying full article bodies: data is a list of the inner ArticleData, which has AdData's
 * fields minus author, with res and rsp as raw strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArticleRes {
    @SerializedName("res")
    public String res;

    @SerializedName("data")
    public ArrayList<ArticleData> data;

    /**
     * rsp sits after data here, but Gson matches by key, so field order in the class has no
     * effect.
     */
    @SerializedName("rsp")
    public String rsp;

    /**
     * One article with its body text and SEO fields.
     */
    public class ArticleData {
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
    }
}
