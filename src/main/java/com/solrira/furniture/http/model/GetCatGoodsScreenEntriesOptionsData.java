/*
 * One filter choice: the shown name and its val, both strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatGoodsScreenEntriesOptionsData {

	@SerializedName("name")
	public String name;

	@SerializedName("val")
	public String val;
}
