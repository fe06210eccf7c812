// Billing stand-in for the Alipay SDK's PayTask (not served): no payment is made; every call answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The answer of payV2; only a test sets another one. */
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payV2 calls answer. */
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    /** Answers unpaid: resultStatus is not 9000. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "支付未完成");
        return result;
    }
}
