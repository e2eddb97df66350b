/*
 * Login payload: an access token and a member id, both strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class LoginData {

	@SerializedName("access_token")
	public String access_token;

	@SerializedName("member_id")
	public String member_id;
}
