// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), which no registry here serves:
// the Alipay client and its payment service are not on this host, so a payment always ends as
// "not completed" (resultStatus 6002, network error) without charging anything.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Runs a payment for the signed order string; returns resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6002");
        result.put("result", "");
        result.put("memo", "Alipay service not available");
        return result;
    }
}
