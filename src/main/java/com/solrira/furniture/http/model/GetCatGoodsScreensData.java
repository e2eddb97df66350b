/*
 * Filter screen for a category: a category list, the current cat_id, search categories and filter
 * groups, each list null if its key is absent.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetCatGoodsScreensData {

	@SerializedName("cat")
	public ArrayList<GetCatGoodsScreenCatData> cat;

	@SerializedName("cat_id")
	public String cat_id;

	@SerializedName("search_cat")
	public ArrayList<GetCatGoodsScreenSearchCatData> search_cat;

	@SerializedName("filter_entries")
	public ArrayList<GetCatGoodsScreenEntriesData> filter_entries;
}
