/*
 * One goods entry in a category listing, Serializable so it can travel as a serialized Java
 * object; products is a single nested object, not a list.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetCatGoodsListData implements Serializable {

	@SerializedName("goods_id")
	public String goods_id;

	@SerializedName("name")
	public String name;

	@SerializedName("price")
	public String price;

	@SerializedName("image_default_id")
	public String image_default_id;

	@SerializedName("thumbnail_pic")
	public String thumbnail_pic;

	@SerializedName("products")
	public GetCatGoodsProductsData products;
}
