/*
 * Pairs a category id with its display name, both as strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatGoodsScreenCatData {

	@SerializedName("cat_id")
	public String cat_id;

	@SerializedName("cat_name")
	public String cat_name;
}
