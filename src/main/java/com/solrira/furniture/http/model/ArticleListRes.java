/*
 * List reply: data holds ArticleListData rows, or null when the key is absent.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArticleListRes extends BaseRes {
    @SerializedName("res")
    public String res;

    @SerializedName("data")
    public ArrayList<ArticleListData> data;
}
