/*
 * Tag display data: a name plus foreground and background colours as unparsed strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatGoodsScreenTagData {

	@SerializedName("tag_name")
	public String tag_name;

	@SerializedName("tag_fgcolor")
	public String tag_fgcolor;

	@SerializedName("tag_bgcolor")
	public String tag_bgcolor;
}
