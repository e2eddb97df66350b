/*
 * Describes the coupon definition nested under coupons_info, filled by Gson from the key each
 * annotation names. Every field is a String, even quantities and limits, and an absent key leaves
 * its field null.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CouponValueValData {

	@SerializedName("cpns_id")
	public String cpns_id;

	@SerializedName("cpns_name")
	public String cpns_name;

	@SerializedName("cpns_point")
	public String cpns_point;

	@SerializedName("cpns_gen_quantity")
	public String cpns_gen_quantity;

	@SerializedName("cpns_prefix")
	public String cpns_prefix;

	@SerializedName("pmt_id")
	public String pmt_id;

	@SerializedName("cpns_status")
	public String cpns_status;

	@SerializedName("rule")
	public String rule;

	/**
	 * This limit is held as text, so parse it before comparing it with any count.
	 */
	@SerializedName("cpns_max_num")
	public String cpns_max_num;

	@SerializedName("cpns_key")
	public String cpns_key;

	@SerializedName("cpns_type")
	public String cpns_type;

	@SerializedName("use_url")
	public String use_url;

	@SerializedName("unuse_url")
	public String unuse_url;

	@SerializedName("outdate_url")
	public String outdate_url;
}
