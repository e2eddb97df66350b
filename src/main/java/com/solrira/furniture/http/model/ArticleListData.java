/*
 * Summary row for one article in a listing; ids, flags, counts and timestamps are all kept as
 * strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class ArticleListData {
    @SerializedName("article_id")
    public String article_id;
    @SerializedName("author")
    public String author;
    @SerializedName("disabled")
    public String disabled;
    @SerializedName("ifpub")
    public String ifpub;
    @SerializedName("level")
    public String level;
    @SerializedName("node_id")
    public String node_id;
    @SerializedName("platform")
    public String platform;
    @SerializedName("pubtime")
    public String pubtime;
    /**
     * pv is text, so a JSON number like 42 arrives as "42", and sorting it as a string puts "100"
     * before "42".
     */
    @SerializedName("pv")
    public String pv;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;
    @SerializedName("uptime")
    public String uptime;
}
