// Plain stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), which no registry serves. No
// payment can be made here: every order answers unpaid, as cancelled ("6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Always "6001" (cancelled) here; only a test may set another answer. */
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Called off the main thread; the map has resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        return result;
    }
}
