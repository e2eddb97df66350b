/*
 * Same fields and page type as GetCatGoodsRes, kept as a separate BaseRes subclass.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatGoodsResList extends BaseRes{

	@SerializedName("rsp")
	public String rsp;

	@SerializedName("res")
	public String res;

	@SerializedName("data")
	public GetCatGoodsData data;
}
