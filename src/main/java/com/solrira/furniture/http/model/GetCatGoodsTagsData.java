/*
 * Tag id and name, read from the same two keys as GetCatGoodsScreenTagValueData.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatGoodsTagsData {

	@SerializedName("tag_id")
	public String tag_id;

	@SerializedName("tag_name")
	public String tag_name;
}
