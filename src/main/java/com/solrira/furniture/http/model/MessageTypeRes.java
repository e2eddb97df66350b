/*
 * Gson fills these public fields from a JSON response: the top-level res and rsp strings, plus a
 * data object whose acticity and cation arrays become lists of Activity and Cation. Every value,
 * including nums and read, is held as a String, so any numeric use needs parsing.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageTypeRes {
	@SerializedName("data")
	public MessageTypeData data;
	@SerializedName("res")
	public String res;
	@SerializedName("rsp")
	public String rsp;
	public class MessageTypeData{
		/**
		 * Gson matches the annotation value, not the field name, so the key must stay spelled
		 * acticity to read the JSON.
		 */
		@SerializedName("acticity")
		public ArrayList<Activity> acticity;
		@SerializedName("cation")
		public ArrayList<Cation> cation;
		public class Cation{
			@SerializedName("comment")
			public String comment;
			@SerializedName("msg_type_id")
			public String msg_type_id;
			@SerializedName("msg_type_name")
			public String msg_type_name;
			@SerializedName("nums")
			public String nums;
			@SerializedName("read")
			public String read;
		}
		public class Activity{
			@SerializedName("comment")
			public String comment;
			@SerializedName("comment_id")
			public String comment_id;
			@SerializedName("msg_type_id")
			public String msg_type_id;
			@SerializedName("read")
			public String read;
			@SerializedName("time")
			public String time;
			@SerializedName("title")
			public String title;
			@SerializedName("url")
			public String url;
		}
	}
	
}
