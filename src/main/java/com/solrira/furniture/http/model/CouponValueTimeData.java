/*
 * Gson target for a coupon's validity window; both time bounds and the level ids stay unparsed
 * strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CouponValueTimeData {

	@SerializedName("member_lv_ids")
	public String member_lv_ids;

	@SerializedName("from_time")
	public String from_time;

	@SerializedName("to_time")
	public String to_time;

	@SerializedName("description")
	public String description;
}
