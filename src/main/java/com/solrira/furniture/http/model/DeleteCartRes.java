/*
 * Gson shape of a cart-deletion reply whose data object holds one success string; both classes are
 * Serializable so they can travel as serialized Java objects.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeleteCartRes implements Serializable {

	@SerializedName("rsp")
	public String rsp;

	@SerializedName("res")
	public String res;

	@SerializedName("data")
	public ResultData data;

	public class ResultData implements Serializable{
		@SerializedName("success")
		public String success;
	}
}
