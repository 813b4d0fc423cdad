/*
 * Stand-in for Huawei IAP's purchase request (not served).
 */
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    private String productId;
    private String developerPayload;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Ignores the price type, which Huawei's request keeps.
     */
    public void setPriceType(int priceType) {
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }
}
