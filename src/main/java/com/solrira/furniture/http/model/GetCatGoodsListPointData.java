/*
 * Rating summary for a goods item; the total, average, comment count and average number all stay
 * strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatGoodsListPointData {

	@SerializedName("total")
	public String total;

	@SerializedName("avg")
	public String avg;

	@SerializedName("comments_count")
	public String comments_count;

	@SerializedName("avg_num")
	public String avg_num;
}
