/*
 * Gson model for one category group in SecondCategoryMenuList. It holds id, name, description,
 * parent_id, type, english text, top and bottom app images, vedio_url, maintain, item_imageid and
 * cat_image as strings. It also holds a list of image strings and a nested list of
 * GetCatGoodsListData.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SecondCategoryMenuListGroup implements Serializable {

        @SerializedName("virtual_cat_id")
        public String virtual_cat_id;

        @SerializedName("virtual_cat_name")
        public String virtual_cat_name;

        @SerializedName("description")
        public String description;

        @SerializedName("parent_id")
        public String parent_id;

        @SerializedName("type")
        public String type;


        @SerializedName("english")
        public String english;

        @SerializedName("app_imgtop")
        public String app_imgtop;

        @SerializedName("app_imgbottom")
        public String app_imgbottom;

        @SerializedName("vedio_url")
        public String vedio_url;

        /**
         * img is a list of strings, while cat_image and item_imageid are single strings.
         */
        @SerializedName("img")
        public List<String> img;

        @SerializedName("maintain")
        public String maintain;

        @SerializedName("item_imageid")
        public String item_imageid;

        @SerializedName("cat_image")
        public String  cat_image;

        @SerializedName("list")
        public List<GetCatGoodsListData> list;
}
