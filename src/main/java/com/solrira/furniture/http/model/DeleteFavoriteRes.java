/*
 * Favorite-deletion reply that subclasses BaseRes and adds the result string and its payload
 * object.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class DeleteFavoriteRes extends BaseRes {

	@SerializedName("res")
	public String res;

	@SerializedName("data")
	public DeleteFavoriteData data;
}
