/*
 * One virtual category entry with id, parent_id, name, english text and image id, all strings, so
 * linking entries by parent_id means matching text.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CopyOfGetCatVIIICatData {
    @SerializedName("english")
    public String english;
    @SerializedName("item_imageid")
    public String item_imageid;
    @SerializedName("parent_id")
    public String parent_id;
    @SerializedName("virtual_cat_id")
    public String virtual_cat_id;
    @SerializedName("virtual_cat_name")
    public String virtual_cat_name;

}
