/*
 * Second level of the category tree. It carries the same fields as GetCatIData plus maintain and
 * cat_image, and its list holds GetCatIIIData.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCatIIData implements Serializable {

	@SerializedName("type")
	public String type;

	@SerializedName("virtual_cat_id")
	public String virtual_cat_id;

	@SerializedName("virtual_cat_name")
	public String virtual_cat_name;

	@SerializedName("description")
	public String description;

	/**
	 * Extra text value found only at this level of the tree.
	 */
	@SerializedName("maintain")
	public String maintain;

	@SerializedName("english")
	public String english;

	@SerializedName("parent_id")
	public String parent_id;

	@SerializedName("app_imgtop")
	public String app_imgtop;

	@SerializedName("app_imgbottom")
	public String app_imgbottom;

	@SerializedName("item_imageid")
	public String item_imageid;

	/**
	 * Children one level down; this is null when the key is absent, so check it before iterating.
	 */
	@SerializedName("list")
	public ArrayList<GetCatIIIData> list;

	@SerializedName("img")
	public ArrayList<String> img;

	/**
	 * Single image string at this level, separate from the img list.
	 */
	@SerializedName("cat_image")
	public String cat_image;

	@SerializedName("vedio_url")
	public String vedio_url;
}
