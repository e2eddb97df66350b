/*
 * Third level of the category tree, with the same fields as the first except that its list holds
 * GetCatIVCatData leaves.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCatIIIData implements Serializable {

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
	 * Leaf entries; they carry no list, so the tree stops there.
	 */
	@SerializedName("list")
	public ArrayList<GetCatIVCatData> list;

	/**
	 * Image strings kept in the order Gson reads them from the array.
	 */
	@SerializedName("img")
	public ArrayList<String> img;

	@SerializedName("vedio_url")
	public String vedio_url;
}
