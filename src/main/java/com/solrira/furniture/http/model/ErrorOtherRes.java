/*
 * Error reply subclassing BaseRes whose data is a boolean, so it stays false when the key is
 * absent.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class ErrorOtherRes extends BaseRes {
	@SerializedName("res")
	public String res;

	@SerializedName("data")
	public boolean data;
}
