/*
 * Gson shape of an order-creation reply, with a nested object carrying the order id and a message.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CreateOrderRes {

	@SerializedName("res")
	public String res;

	/**
	 * Stays 0 when the reply has no such key.
	 */
	@SerializedName("total_results")
	public int total_results;

	@SerializedName("data")
	public CreateOrderData data;

	public class CreateOrderData {
		@SerializedName("order_id")
		public String order_id;

		@SerializedName("msg")
		public String msg;
	}
}
