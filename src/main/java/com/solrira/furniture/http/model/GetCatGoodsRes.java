/*
 * Category goods reply subclassing BaseRes; data carries the page total and the goods list.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatGoodsRes extends BaseRes {

	@SerializedName("rsp")
	public String rsp;

	@SerializedName("res")
	public String res;

	@SerializedName("data")
	public GetCatGoodsData data;
}
