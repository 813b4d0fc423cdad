/*
 * Stand-in for Huawei IAP's consume result (not served).
 */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
