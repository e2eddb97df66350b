/*
 * Serializable Gson model for the base block of a second-level category menu
 * (SecondCategoryMenuList data.base), holding name, type, english and app_imgtop as strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SecondCategoryMenuBase implements Serializable  {
    @SerializedName("virtual_cat_name")
    public String virtual_cat_name;

    @SerializedName("type")
    public String type;

    @SerializedName("english")
    public String english;

    @SerializedName("app_imgtop")
    public String app_imgtop;
}
