/*
 * Login reply subclassing BaseRes, with the token payload under data.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class LoginRes extends BaseRes{

	@SerializedName("res")
	public String res;

	@SerializedName("data")
	public LoginData data;
}
