/*
 * Pairs a sort label with its sql string, both taken verbatim from the reply.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatGoodsOrderByValueData {

	@SerializedName("sql")
	public String sql;

	@SerializedName("label")
	public String label;

}
