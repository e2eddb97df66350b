/*
 * A hot keyword entry; ordernum stays a string, so sorting by it needs parsing first.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class HotKeyData {

	@SerializedName("kw_id")
	public String kw_id;

	@SerializedName("kw_name")
	public String kw_name;

	@SerializedName("ordernum")
	public String ordernum;
}
