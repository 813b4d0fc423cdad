/*
 * Stand-in for Huawei IAP's environment check result (not served): the check only succeeds.
 */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
