/*
 * Drives the Huawei account and IAP managers through the game's onActivityResult using
 * Robolectric's result shadows. Sign-in falls back to a full-screen page; a second call while it
 * is open starts nothing. A cancelled page reports nothing but allows a new attempt, and an auth
 * code reaches Lua and clears isLoginDoing. A purchase opens a checkout carrying the product and
 * order id. A paid result is reported with its signature and consumed. Owned purchases report only
 * paid items until consumed, and beJumpPurchase makes the IAP login result start a checkout.
 */
package org.cocos2dx.huaweiPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.support.account.AccountAuthManager;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lua.GameTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class HuaweiTest extends GameTestBase {
    /**
     * purchaseState 0 stands for paid here; the pending purchase below uses 1 and is never
     * reported.
     */
    private static final String PAID = "{\"purchaseToken\":\"T1\",\"purchaseState\":0}";

    /**
     * Drains the looper first so that starts posted by the managers are recorded; the result is
     * null when nothing was started for a result.
     */
    private IntentForResult nextForResult() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(game).getNextStartedActivityForResult();
    }

    private static Intent purchase(String data, String signature) {
        // These are the extras that parsePurchaseResultInfoFromIntent reads back as data and
        // signature.
        return new Intent().putExtra(IapClient.EXTRA_PURCHASE_DATA, data).putExtra(IapClient.EXTRA_SIGNATURE, signature);
    }

    @Test
    public void signInFallsBackToThePageAndItsCodeReachesLua() {
        AccountAuthMgr.silentSignInByHwId();
        IntentForResult page = nextForResult();
        assertEquals(AccountAuthMgr.REQUEST_CODE_SIGN_IN, page.requestCode);
        assertTrue(page.intent.getBooleanExtra("intent.extra.isfullscreen", false));

        // isLoginDoing is still set by the open page, so no second page starts.
        AccountAuthMgr.silentSignInByHwId();
        assertNull(nextForResult());

        // receiveResult routes into AppActivity.onActivityResult under the sign-in request code,
        // and the failure path clears isLoginDoing.
        shadowOf(game).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        assertTrue(lua().isEmpty());
        AccountAuthMgr.silentSignInByHwId();
        assertEquals(AccountAuthMgr.REQUEST_CODE_SIGN_IN, nextForResult().requestCode);
        // The first page's intent still identifies the sign-in request, so it also stands for the
        // second page.
        shadowOf(game).receiveResult(page.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountAuthManager.EXTRA_AUTH_CODE, "HW1"));
        assertEquals(Collections.singletonList("onGetHuaWeiAuthCode(HW1)"), lua());
        assertFalse(AccountAuthMgr.isLoginDoing);

        AccountAuthMgr.signOut();
        AccountAuthMgr.cancelAuthorization();
    }

    @Test
    public void purchaseOpensCheckoutAndAPaidResultIsReportedAndConsumed() throws Exception {
        // payData becomes the checkout's productId and orderId becomes its developerPayload.
        IAPMgr.huaweiIAP(order("{\"orderId\":\"H1\",\"payData\":\"coins100\"}"));
        IntentForResult checkout = nextForResult();
        assertEquals(IAPMgr.STRAT_CASHEEGISTER_FROM_IAP, checkout.requestCode);
        assertEquals("coins100", checkout.intent.getStringExtra("productId"));
        assertEquals("H1", checkout.intent.getStringExtra("developerPayload"));
        assertFalse(IAPMgr.beJumpPurchase);

        shadowOf(game).receiveResult(checkout.intent, Activity.RESULT_CANCELED, null);
        // A cancelled checkout adds nothing beyond the order id reported when it started.
        assertEquals(Collections.singletonList("setCurOrderId(H1)"), lua());

        shadowOf(game).receiveResult(checkout.intent, Activity.RESULT_OK, purchase(PAID, "SIG1"));
        // The purchase data is nested as a string, so its quotes arrive escaped inside the JSON.
        assertEquals(Arrays.asList("setCurOrderId(H1)",
                "onHuaWeiIAPSuccess({\"purchaseData\":\"" + PAID.replace("\"", "\\\"") + "\",\"purchaseDataSignature\":\"SIG1\"})"),
                lua());
        assertEquals(PAID, IAPMgr.inAppPurchaseData);
        // The purchase was consumed after the report, so listing owned purchases adds no third
        // call.
        IAPMgr.obtainOwnedPurchases();
        assertEquals(2, lua().size());
    }

    @Test
    public void ownedPurchasesReportOnlyPaidItemsUntilConsumed() {
        String pending = "{\"purchaseToken\":\"T2\",\"purchaseState\":1}";
        IapClient client = Iap.getIapClient(game);
        // The obtain call below treats both parsed purchases as owned, which gives one paid and
        // one pending item.
        client.parsePurchaseResultInfoFromIntent(purchase(PAID, "SIG1"));
        client.parsePurchaseResultInfoFromIntent(purchase(pending, "SIG2"));

        IAPMgr.obtainOwnedPurchases();
        assertEquals(1, lua().size());
        assertTrue(lua().get(0).startsWith("onHuaWeiIAPSuccess("));
        // The "obtain":1 field marks a report coming from the owned-purchase listing rather than
        // from a checkout.
        assertTrue(lua().get(0).contains("\"obtain\":1"));

        // Text that is not JSON is expected to be ignored without throwing. After PAID is
        // consumed, the next listing adds nothing, so the count stays 1.
        IAPMgr.consumeOwnedPurchase("not json");
        IAPMgr.consumeOwnedPurchase(PAID);
        IAPMgr.consumeOwnedPurchase(pending);
        IAPMgr.obtainOwnedPurchases();
        assertEquals(1, lua().size());
    }

    @Test
    public void purchaseFlagStartsOneCheckoutAndIapLoginChecksAgain() {
        // Without beJumpPurchase, the environment check starts no checkout.
        IAPMgr.isEnvReady();
        assertNull(nextForResult());

        IAPMgr.beJumpPurchase = true;
        // Called directly with null data, because this branch of onActivityResult does not read
        // the result intent.
        ReflectionHelpers.callInstanceMethod(game, "onActivityResult",
                ClassParameter.from(int.class, IAPMgr.STRAT_LOGIN_FROM_IAP),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        assertEquals(IAPMgr.STRAT_CASHEEGISTER_FROM_IAP, nextForResult().requestCode);

        // A direct createPurchaseIntent afterwards starts no second checkout.
        IAPMgr.createPurchaseIntent();
        assertNull(nextForResult());
    }

    @Test
    public void badIapOrdersStartNoCheckout() throws Exception {
        IAPMgr.huaweiIAP(order("{\"orderId\":\"H2\"}"));
        // order("coins100") is valid Base64 of text that is not JSON.
        IAPMgr.huaweiIAP(order("coins100"));
        assertNull(nextForResult());
        assertTrue(lua().isEmpty());
        assertFalse(IAPMgr.beJumpPurchase);
    }
}
