/*
 * Splits the auth call's map into its status and the two fields of its result query string. The
 * constructor does all the parsing at once and the getters only read what it stored. Each field
 * stays null when the map, its "result" entry or the matching pair is absent.
 */
package com.solrira.furniture.pay.alipay;

import java.util.Map;

/**
 * 支付宝授权结果: the map of an auth call; its "result" is a query string holding
 * result_code and auth_code.
 */
public class AlipayAuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    public AlipayAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Pairs are split on "&" only. Because the prefix test includes "=", a key such as
        // result_code_x is not matched. A later duplicate pair overwrites an earlier one.
        for (String value : result.split("&")) {
            if (value.startsWith("result_code=")) {
                resultCode = getValue("result_code=", value, removeBrackets);
            } else if (value.startsWith("auth_code=")) {
                authCode = getValue("auth_code=", value, removeBrackets);
            }
        }
    }

    private String getValue(String header, String data, boolean removeBrackets) {
        String value = data.substring(header.length());
        // With removeBrackets, a quoted value loses its quotes, so "200" in quotes becomes 200.
        // The length check keeps a lone quote character as it is.
        if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
