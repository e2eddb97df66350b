/*
 * One page of goods for a category: total arrives as a String beside the list of
 * GetCatGoodsListData entries.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCatGoodsData {

	@SerializedName("total")
	public String total;

	@SerializedName("goodsData")
	public List<GetCatGoodsListData> goodsData;

}
