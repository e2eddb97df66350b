/*
 * Gson shape of a delivery-options reply whose data object carries an address list and a shipping
 * list, both plain strings and null when absent.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryWayRes {
	@SerializedName("rsp")
	public String rsp;

	@SerializedName("res")
	public String res;

	@SerializedName("data")
	public DeliveryWay data;

	public class DeliveryWay {
		@SerializedName("addr_list")
		public List<String> addr_list;

		@SerializedName("shipping_list")
		public List<String> shipping_list;
	}
}
