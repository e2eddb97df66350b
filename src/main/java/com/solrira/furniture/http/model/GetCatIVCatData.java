/*
 * Leaf of the category tree: it has the common fields of the upper levels but no list, so nothing
 * nests below it. It is Serializable like its parents, so a whole tree can be serialized.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCatIVCatData implements Serializable {

	@SerializedName("type")
	public String type;

	@SerializedName("virtual_cat_id")
	public String virtual_cat_id;

	@SerializedName("virtual_cat_name")
	public String virtual_cat_name;

	@SerializedName("description")
	public String description;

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
	 * Image strings; this is null when the reply omits the key.
	 */
	@SerializedName("img")
	public ArrayList<String> img;

	@SerializedName("vedio_url")
	public String vedio_url;
}
