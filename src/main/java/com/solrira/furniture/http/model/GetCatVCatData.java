/*
 * Third level of the GetCatData tree, whose list holds GetCatVIICatData leaves.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetCatVCatData {

	@SerializedName("virtual_cat_id")
	public String virtual_cat_id;

	@SerializedName("virtual_cat_name")
	public String virtual_cat_name;

	@SerializedName("english")
	public String english;

	@SerializedName("parent_id")
	public String parent_id;

	@SerializedName("item_imageid")
	public String item_imageid;

	/**
	 * Null when the key is absent, so check it before iterating.
	 */
	@SerializedName("list")
	public ArrayList<GetCatVIICatData> list;
}
