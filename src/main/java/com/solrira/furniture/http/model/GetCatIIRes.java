/*
 * Reply wrapping a single GetCatIIData, so its children arrive already nested below it.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatIIRes {

	@SerializedName("rsp")
	public String rsp;

	@SerializedName("data")
	public GetCatIIData data;
}
