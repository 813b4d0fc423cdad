/*
 * Stand-in for Alipay's payment SDK, a billing service that is not served. It opens no Alipay app
 * and answers every order unpaid: resultStatus "6001" (the user left the payment), empty result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("memo", "unpaid: Alipay stand-in");
        result.put("result", "");
        return result;
    }
}
