/*
 * Top level of one category tree from Gson. It holds a category's ids, names and image key, plus
 * its children as GetCatListData, which in turn nest GetCatVCatData and then GetCatVIICatData.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetCatData {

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

	@SerializedName("list")
	public ArrayList<GetCatListData> list;
}
