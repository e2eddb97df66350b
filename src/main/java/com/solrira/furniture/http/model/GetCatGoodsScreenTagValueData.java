/*
 * Tag id and name pair as sent in the reply, both strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatGoodsScreenTagValueData {

	@SerializedName("tag_id")
	public String tag_id;

	@SerializedName("tag_name")
	public String tag_name;
}
