/*
 * Category choice in a filter screen, with an active flag kept as a string rather than a boolean.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatGoodsScreenSearchCatData {

	@SerializedName("cat_id")
	public String cat_id;

	@SerializedName("cat_name")
	public String cat_name;

	@SerializedName("active")
	public String active;
}
