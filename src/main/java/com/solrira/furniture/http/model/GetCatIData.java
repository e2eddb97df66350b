/*
 * Top level of a four-deep category tree. Its list holds GetCatIIData, whose list holds
 * GetCatIIIData, whose list holds GetCatIVCatData, which has no list. Each level repeats type,
 * ids, names, top and bottom images, img strings and vedio_url. Being Serializable lets the whole
 * tree be passed as one object.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCatIData implements Serializable {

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

	@SerializedName("list")
	public ArrayList<GetCatIIData> list;

	@SerializedName("img")
	public ArrayList<String> img;

	@SerializedName("vedio_url")
	public String vedio_url;
}
