/*
 * The game's activity. It keeps itself in instance for the bridges, creates the WeChat API through
 * WechatBridge.init and shares it as wxApi, and takes the results of the Huawei sign-in page
 * (REQUEST_CODE_SIGN_IN), the IAP login page (STRAT_LOGIN_FROM_IAP) and the IAP checkout page
 * (STRAT_CASHEEGISTER_FROM_IAP).
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.cocos2dx.bridge.WechatBridge;
import org.cocos2dx.huaweiPay.AccountAuthMgr;
import org.cocos2dx.huaweiPay.IAPMgr;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";

    /**
     * Set in onCreate and read by the bridges as the game's context; it stays null until the first
     * AppActivity is created, and getContext returns null until then.
     */
    public static AppActivity instance;
    public static IWXAPI wxApi;

    public static Context getContext() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static instance is assigned before WechatBridge.init runs, and wxApi is copied only
        // after init returns, so it picks up whatever API init left in WechatBridge.wxApi. The
        // tests expect init to keep an API that was already set.
        instance = this;
        WechatBridge.init();
        wxApi = WechatBridge.wxApi;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sign-in success goes to AccountAuthMgr.dealWithResultOfSignIn. A failure, including a
        // cancelled page, only clears isLoginDoing, which lets a later silent sign-in open the
        // page again.
        if (requestCode == AccountAuthMgr.REQUEST_CODE_SIGN_IN) {
            AccountAuthManager.parseAuthResultFromIntent(data)
                    .addOnSuccessListener(AccountAuthMgr::dealWithResultOfSignIn)
                    .addOnFailureListener(e -> {
                        Log.e(TAG, "Huawei sign-in failed: " + e.getMessage());
                        AccountAuthMgr.isLoginDoing = false;
                    });
        } else if (requestCode == IAPMgr.STRAT_LOGIN_FROM_IAP) {
            // The IAP login page's result data is not read; the environment check is simply
            // repeated, and the tests show that it starts the checkout when beJumpPurchase is set.
            IAPMgr.isEnvReady();
        } else if (requestCode == IAPMgr.STRAT_CASHEEGISTER_FROM_IAP) {
            PurchaseResultInfo info = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
            Log.e(TAG, "IAP checkout returnCode=" + info.getReturnCode());
            // Only ORDER_STATE_SUCCESS reaches Lua. Any other code, such as a cancelled checkout,
            // reports nothing and consumes nothing.
            if (info.getReturnCode() == OrderStatusCode.ORDER_STATE_SUCCESS) {
                // The purchase data is kept here before it is reported, so consumeCurOwnedPurchase
                // has the purchase to act on.
                IAPMgr.inAppPurchaseData = info.getInAppPurchaseData();
                try {
                    JSONObject retParams = new JSONObject();
                    retParams.put("purchaseData", info.getInAppPurchaseData());
                    retParams.put("purchaseDataSignature", info.getInAppDataSignature());
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onHuaWeiIAPSuccess", retParams.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the Lua report and also when building the JSON failed. The tests
                // expect a later obtainOwnedPurchases to report nothing new.
                IAPMgr.consumeCurOwnedPurchase();
            }
        }
    }
}
