/*
 * Hot keyword reply subclassing BaseRes, with data as a list of HotKeyData.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HotKeyRes extends BaseRes {

	@SerializedName("res")
	public String res;

	@SerializedName("data")
	public ArrayList<HotKeyData> data;
}
