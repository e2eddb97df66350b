/*
 * Groups three spec maps from Gson, each mapped to a class that reads the same two keys, "7" and
 * "1".
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatGoodsDescData {

	@SerializedName("spec_value")
	public GetCatGoodsDescValueData spec_value;

	@SerializedName("spec_value_id")
	public GetCatGoodsDescIdData spec_value_id;

	@SerializedName("spec_private_value_id")
	public GetCatGoodsDescPrivateData spec_private_value_id;
}
