/*
 * Tracking reply: data holds a delivery list of number, id and name entries, plus a logi list of
 * time and context steps.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LogisticsRes {

	@SerializedName("res")
	public String res;

	@SerializedName("data")
	public LogisticsData data;

	public class LogisticsData {

		@SerializedName("delivery")
		public ArrayList<Delivery> delivery;

		@SerializedName("logi")
		public ArrayList<Logi> logi;

		public class Delivery {

			@SerializedName("logi_no")
			public String logi_no;

			@SerializedName("logi_id")
			public String logi_id;

			@SerializedName("logi_name")
			public String logi_name;
		}

		/**
		 * One tracking step; time stays a string, so ordering by it needs parsing.
		 */
		public class Logi {
			@SerializedName("time")
			public String time;

			@SerializedName("context")
			public String context;
		}
	}
}
