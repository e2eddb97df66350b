/*
 * One adjunct item attached to a cart line: its ids, pricing, stock, quantity limits, spec text,
 * image and type settings. Scalars are Strings, while default_image, price, json_price, store and
 * type_setting are nested objects decoded into their own model classes.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartCheckoutGoodsAdjunctData {
    @SerializedName("gain_score")
    public String gain_score;

    @SerializedName("bn")
    public String bn;

    @SerializedName("consume_score")
    public String consume_score;

    @SerializedName("cat_id")
    public String cat_id;

    @SerializedName("default_image")
    public CartCheckoutGoodsImageData default_image;

    @SerializedName("subtotal_price")
    public String subtotal_price;

    @SerializedName("spec_desc")
    public String spec_desc;

    @SerializedName("params")
    public String params;

    @SerializedName("goods_id")
    public String goods_id;

    /**
     * price and json_price share one type, so each is decoded separately from its own JSON object
     * and both may be present.
     */
    @SerializedName("price")
    public CartCheckoutGoodsAdjunctPriceData price;

    @SerializedName("split_delivery")
    public String split_delivery;

    @SerializedName("package_use")
    public String package_use;

    @SerializedName("json_price")
    public CartCheckoutGoodsAdjunctPriceData json_price;

    @SerializedName("floatstore")
    public String floatstore;

    @SerializedName("group_id")
    public String group_id;

    @SerializedName("package_unit")
    public String package_unit;

    /**
     * min_buy and max_buy are strings; compare them numerically only after parsing, since "10"
     * sorts before "9" as text.
     */
    @SerializedName("min_buy")
    public String min_buy;

    /**
     * Expects a JSON object here; a bare number or string under store makes Gson fail.
     */
    @SerializedName("store")
    public CartCheckoutGoodsAdjunctStoreData store;

    @SerializedName("spec_info")
    public String spec_info;

    @SerializedName("max_buy")
    public String max_buy;

    @SerializedName("quantity")
    public String quantity;

    @SerializedName("name")
    public String name;

    @SerializedName("new_name")
    public String new_name;

    @SerializedName("subtotal")
    public String subtotal;

    @SerializedName("product_id")
    public String product_id;

    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("type_setting")
    public CartCheckoutGoodsAdjunctSettingData type_setting;

    @SerializedName("package_scale")
    public String package_scale;

    @SerializedName("type_id")
    public String type_id;

    @SerializedName("weight")
    public String weight;

    @SerializedName("goods_type")
    public String goods_type;
}
