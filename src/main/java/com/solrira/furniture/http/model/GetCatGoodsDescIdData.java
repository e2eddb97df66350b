/*
 * Maps key "7" to id_two and key "1" to id_one.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatGoodsDescIdData {

	@SerializedName("7")
	public String id_two;

	@SerializedName("1")
	public String id_one;
}
