/*
 * The aCart object of the cart list, holding cookie data, the goods object and the promotion list,
 * with item count and both subtotals kept as strings. Data reaches a product along
 * CartGetListRes.data, then aCart, then object.goods[i].products[j].
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartGetListGoodsData implements Serializable {
    @SerializedName("_cookie")
    public CartCheckoutCartCookieData _cookie;
    @SerializedName("items_quantity")
    public String items_quantity;
    @SerializedName("object")
    public CartGetListGoodsObjectData object;
    @SerializedName("promotion")
    public CartGetListCartPromotionData promotion;
    @SerializedName("subtotal")
    public String subtotal;
    @SerializedName("subtotal_price")
    public String subtotal_price;

}
