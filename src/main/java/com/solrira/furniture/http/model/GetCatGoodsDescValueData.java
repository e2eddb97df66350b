/*
 * Key "7" fills value_two and key "1" fills value_one; Gson drops any other key.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatGoodsDescValueData {

	@SerializedName("7")
	public String value_two;

	@SerializedName("1")
	public String value_one;
}
