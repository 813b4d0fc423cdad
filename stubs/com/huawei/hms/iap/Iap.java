/*
 * Stand-in for Huawei In-App Purchases (a billing service, not served): hands out the IAP client.
 */
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
