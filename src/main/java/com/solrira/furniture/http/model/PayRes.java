/*
 * Payment response on top of BaseRes. data carries the payment status, amounts and ids as Strings,
 * a list of billed orders, and, under return, a nested object of request values including a sign
 * field. Everything it nests is Serializable, so the parsed response can go through Java
 * serialization.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PayRes extends BaseRes implements Serializable {
    public class Data implements Serializable {
        public class WeiXinPayValData implements Serializable {
            @SerializedName("partnerid")
            public String partnerid;

            @SerializedName("prepayid")
            public String prepayid;

            /**
             * package is a Java keyword, so the field is named packageStr while the JSON key stays
             * package.
             */
            @SerializedName("package")
            public String packageStr;

            @SerializedName("sign")
            public String sign;

            @SerializedName("noncestr")
            public String noncestr;

            @SerializedName("appid")
            public String appid;

            /**
             * A String, so a numeric timestamp arrives as its digits unchanged.
             */
            @SerializedName("timestamp")
            public String timestamp;
        }

        /**
         * return is also a Java keyword, hence returnData; it is null when the response has no
         * return object.
         */
        @SerializedName("return")
        public WeiXinPayValData returnData;

        @SerializedName("orders")
        public List<Orders> orders;

        @SerializedName("account")
        public String account;

        @SerializedName("msg")
        public String msg;

        @SerializedName("pay_type")
        public String pay_type;

        @SerializedName("tn")
        public String tn;

        @SerializedName("status")
        public String status;

        @SerializedName("pay_mid")
        public String pay_mid;

        @SerializedName("str")
        public String str;

        @SerializedName("payment_id")
        public String payment_id;

        @SerializedName("money")
        public String money;

        @SerializedName("key")
        public String key;

        @SerializedName("pay_app_id")
        public String pay_app_id;

        @SerializedName("pay_name")
        public String pay_name;

        /**
         * One billed entry in orders, with its bill id, related id, type, payer object and amount
         * as Strings.
         */
        public class Orders implements Serializable {

            @SerializedName("rel_id")
            public String rel_id;

            @SerializedName("bill_type")
            public String bill_type;

            @SerializedName("pay_object")
            public String pay_object;

            @SerializedName("money")
            public String money;

            @SerializedName("bill_id")
            public String bill_id;
        }
    }

    @SerializedName("data")
    public Data data;

    @SerializedName("res")
    public String res;

    @SerializedName("rsp")
    public String rsp;
}
