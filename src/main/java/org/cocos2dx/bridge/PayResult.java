/*
 * Wraps a payment SDK's raw result map by copying its "resultStatus" and "result" entries once at
 * construction; a missing key leaves that field null.
 */
package org.cocos2dx.bridge;

import java.util.Map;

/**
 * Alipay's result map read by key.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
