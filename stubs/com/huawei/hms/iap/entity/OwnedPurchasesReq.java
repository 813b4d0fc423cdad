/*
 * Stand-in for Huawei IAP's owned-purchases query (not served).
 */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {

    public void setPriceType(int priceType) {
    }
}
