/*
 * Copies the three entries of the payment map into fields. With a null map, every getter returns
 * null.
 */
package com.solrira.furniture.pay.alipay;

import java.util.Map;

/**
 * 支付宝支付结果: the map that PayTask.payV2 returns, read by its keys.
 */
public class AlipayPayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AlipayPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // A missing key just leaves its field null, and no value is parsed or checked here.
        // toString prints all three values inside braces.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
