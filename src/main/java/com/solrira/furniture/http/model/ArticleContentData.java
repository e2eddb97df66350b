/*
 * One ad group with its id, name, code, order and display fields, plus its AdValueData entries;
 * AdRes returns a list of these.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArticleContentData implements Serializable{
    @SerializedName("group_id")
    public String group_id;
    @SerializedName("group_name")
    public String group_name;
    @SerializedName("group_code")
    public String group_code;
    @SerializedName("ordernum")
    public String ordernum;
    @SerializedName("disabled")
    public String disabled;
    @SerializedName("showtype")
    public String showtype;

    /**
     * Null if the key is absent, empty for an empty JSON array.
     */
    @SerializedName("list")
    public List<AdValueData> list;
}
