/*
 * Payload of a favorite-deletion reply: a message, the favorite value and a default image
 * reference, all as strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class DeleteFavoriteData {

	@SerializedName("msg")
	public String msg;

	@SerializedName("favorite")
	public String favorite;

	@SerializedName("defaultImage")
	public String defaultImage;
}
