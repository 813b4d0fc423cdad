/*
 * Stand-in for Huawei IAP's client (a billing service, not served); it answers unpaid. The
 * environment is ready; a purchase intent opens a checkout page (ACTION_CHECKOUT) whose result is
 * read from the Intent it returns: cancelled unless that Intent holds purchase data
 * (EXTRA_PURCHASE_DATA, EXTRA_SIGNATURE). A paid item is owned until it is consumed by its token.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class IapClient {
    public static final String ACTION_CHECKOUT = "com.huawei.hms.iap.CHECKOUT";
    public static final String EXTRA_PURCHASE_DATA = "inAppPurchaseData";
    public static final String EXTRA_SIGNATURE = "inAppDataSignature";

    /**
     * Owned purchases are held only in these static lists inside this process, not on Huawei's
     * servers, so they last until they are consumed or the process ends.
     */
    private static final List<String> ownedData = new ArrayList<String>();
    private static final List<String> ownedSignatures = new ArrayList<String>();

    /**
     * This always succeeds in the stub; Huawei's isEnvReady fails when, for example, no Huawei ID
     * is signed in.
     */
    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.succeeded(new IsEnvReadyResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent checkout = new Intent(ACTION_CHECKOUT);
        checkout.putExtra("productId", req.getProductId());
        checkout.putExtra("developerPayload", req.getDeveloperPayload());
        return Task.succeeded(new PurchaseIntentResult(new Status(OrderStatusCode.ORDER_STATE_SUCCESS, checkout)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_PURCHASE_DATA) == null) {
            return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_CANCEL, null, null);
        }
        ownedData.add(data.getStringExtra(EXTRA_PURCHASE_DATA));
        ownedSignatures.add(data.getStringExtra(EXTRA_SIGNATURE));
        return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_SUCCESS,
                data.getStringExtra(EXTRA_PURCHASE_DATA), data.getStringExtra(EXTRA_SIGNATURE));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Task.succeeded(new OwnedPurchasesResult(new ArrayList<String>(ownedData), new ArrayList<String>(ownedSignatures)));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (int i = 0; i < ownedData.size(); i++) {
            try {
                if (new InAppPurchaseData(ownedData.get(i)).getPurchaseToken().equals(req.getPurchaseToken())) {
                    ownedData.remove(i);
                    ownedSignatures.remove(i);
                    return Task.succeeded(new ConsumeOwnedPurchaseResult());
                }
            } catch (JSONException e) {
                // an unreadable purchase is never consumed
            }
        }
        return Task.failed(new IapApiException(new Status(OrderStatusCode.ORDER_PRODUCT_NOT_OWNED, null)));
    }
}
