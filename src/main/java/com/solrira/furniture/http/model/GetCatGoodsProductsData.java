/*
 * Product detail under a goods entry. store is the only int, so Gson leaves it 0 when the key is
 * missing and throws on a non-numeric value. PriceList holds the minimum and plain prices as
 * strings.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetCatGoodsProductsData implements Serializable{

	@SerializedName("product_id")
	public String product_id;

	@SerializedName("goods_id")
	public String goods_id;

	@SerializedName("title")
	public String title;

	@SerializedName("price")
	public String price;

	@SerializedName("store")
	public int store;


	@SerializedName("image_default_id")
	public String image_default_id;

	@SerializedName("name")
	public String name;

	@SerializedName("price_list")
	public PriceList price_list;

	public class PriceList {

		@SerializedName("minprice")
		public String minprice;

		@SerializedName("price")
		public String price;
	}
}
