/*
 * Holds a gallery_template string read from the reply.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class GetCatSettingData {

	@SerializedName("gallery_template")
	public String gallery_template;
}
