/*
 * One filter group: a field key, a display name and the option list of name and val pairs.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetCatGoodsScreenEntriesData {

	@SerializedName("screen_field")
	public String screen_field;

	@SerializedName("screen_name")
	public String screen_name;

	@SerializedName("options")
	public ArrayList<GetCatGoodsScreenEntriesOptionsData> options;
}
