/*
 * Carries one member coupon as parsed by Gson, and each annotation gives the exact JSON key for
 * its field. Only coupons_info and time are nested objects. Every other value, counters and on/off
 * flags included, stays a raw String that callers must parse.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CouponValueData {

	@SerializedName("member_id")
	public String member_id;

	@SerializedName("memc_code")
	public String memc_code;

	@SerializedName("cpns_id")
	public String cpns_id;

	@SerializedName("coupons_info")
	public CouponValueValData coupons_info;

	@SerializedName("memc_gen_time")
	public String memc_gen_time;

	@SerializedName("memc_source")
	public String memc_source;

	/**
	 * Kept as text, so this count must be converted before any arithmetic.
	 */
	@SerializedName("memc_used_times")
	public String memc_used_times;

	@SerializedName("disabled")
	public String disabled;

	@SerializedName("memc_enabled")
	public String memc_enabled;

	@SerializedName("memc_gen_orderid")
	public String memc_gen_orderid;

	@SerializedName("memc_over_time")
	public String memc_over_time;
	
	@SerializedName("time")
	public CouponValueTimeData time;
	
	@SerializedName("memc_isvalid")
	public String memc_isvalid;

	@SerializedName("memc_status")
	public String memc_status;




}
