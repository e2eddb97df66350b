/*
 * Leaf of the GetCatData tree, with the same five string fields as the levels above but no list.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatVIICatData {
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
}
