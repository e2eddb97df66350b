/*
 * Same two-key shape as the id map: key "7" fills private_two and key "1" fills private_one.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatGoodsDescPrivateData {

	@SerializedName("7")
	public String private_two;

	@SerializedName("1")
	public String private_one;
}
