/*
 * Maps a JSON object whose keys are the literal strings "11" and "12" to two
 * CartCheckoutPayListValueData entries; Gson ignores any other key.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

public class CartCheckoutPayListData {
    @SerializedName("11")
    public CartCheckoutPayListValueData cartCheckoutPayListValueData;

    @SerializedName("12")
    public CartCheckoutPayListValueData cartCheckoutPayListValueTwoData;
}
