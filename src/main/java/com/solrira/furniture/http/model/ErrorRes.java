/*
 * Error reply with string data, subclassing BaseRes and Serializable so it can be passed whole.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorRes extends BaseRes implements Serializable {
	@SerializedName("rsp")
	public String rsp;

	@SerializedName("res")
	public String res;

	@SerializedName("data")
	public String data;

}
