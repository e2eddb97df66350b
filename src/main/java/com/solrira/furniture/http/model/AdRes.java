/*
 * Response wrapper whose data list holds ArticleContentData groups, each carrying its own list of
 * AdValueData entries; res stays raw text.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdRes extends BaseRes implements Serializable {
    @SerializedName("res")
    public String res;

    @SerializedName("data")
    public List<ArticleContentData> data;
}
