/*
 * Reply subclassing BaseRes whose data is a plain list of strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetSendTimeRes extends BaseRes{
	@SerializedName("res")
	public String res;

	@SerializedName("data")
	public ArrayList<String> data;
}
