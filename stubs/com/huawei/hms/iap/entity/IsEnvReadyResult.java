/*
 * Stand-in for Huawei IAP's environment check result (not served): no carrier here.
 */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {

    public String getCarrierId() {
        return "";
    }
}
