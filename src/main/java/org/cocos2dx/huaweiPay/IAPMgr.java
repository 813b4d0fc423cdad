/*
 * Runs Huawei IAP purchases of consumable items for the Lua game and lets it restore and consume
 * paid ones. huaweiIAP decodes an order, stores its product id and order id in static fields, sets
 * beJumpPurchase and calls isEnvReady. A successful check then calls createPurchaseIntent, which
 * clears the flag and opens the checkout page for result, while an account that is not signed in
 * gets the login page instead. obtainOwnedPurchases reports each paid consumable to Lua for
 * delivery, and consumeOwnedPurchase consumes a purchase by its token.
 */
package org.cocos2dx.huaweiPay;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Base64;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**华为IAP内购支付接口，包括支付、补单及消耗处理
 */

public class IAPMgr {
    // 启动华为侧登录页面时使用的请求码
    public static int STRAT_LOGIN_FROM_IAP = 666;
    // 启动华为侧收银台页面时使用的请求码
    public static int STRAT_CASHEEGISTER_FROM_IAP = 667;

    // IAP支付结果数据（商品消耗时使用）
    public static String inAppPurchaseData = "";

    private static String TAG = "IAPMgr";

    /**
     * pid and developerPayload are written by huaweiIAP and read later by createPurchaseIntent, so
     * a newer order replaces an older one that was not yet sent.
     */
    private static String pid;
    private static String developerPayload;

    public static void init() {
    }

 
    // 购买标记
    public static boolean beJumpPurchase = false;
    /**
     * Takes URL-safe Base64 of percent-encoded JSON such as {"orderId":...,"payData":...}, decoded
     * in the same two steps as WechatBridge.weChatPay; payData is read as a plain string and used
     * as the product id.
     */
    public static void huaweiIAP(String strData) {
        final byte[] data = Base64.decode(strData, Base64.URL_SAFE);
        try {
            String dataStr = new String(data);
            // Percent-decoding maps %22 to a quote and a bare '+' to a space before the JSON is
            // parsed.
            dataStr = URLDecoder.decode(dataStr, "UTF-8");
            Log.e(TAG, "huaweiIAP参数：dataStr=" + dataStr);
            JSONObject objOrder = new JSONObject(dataStr);
            developerPayload = objOrder.getString("orderId");
            pid = objOrder.getString("payData");

            // Lua gets the order id before any environment check; a missing orderId or payData
            // throws first, so neither setCurOrderId nor isEnvReady runs and the exception is only
            // printed.
            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setCurOrderId", developerPayload);

            // Setting the flag before the check is what lets the success callback go on to
            // createPurchaseIntent; a check run without it stops after logging.
            beJumpPurchase = true;
            isEnvReady();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public and callable on its own; beJumpPurchase decides whether a successful check also
     * starts a purchase.
     */
    public static void isEnvReady() {
        // 判断当前IAP应用支付SDK是否可用
        IapClient iapClient = Iap.getIapClient(AppActivity.instance);
        Task<IsEnvReadyResult> task = iapClient.isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // Carrier Id of the supported country and region.
                String carrierId = result.getCarrierId();
                Log.e(TAG, "用户当前登录的华为帐号所在的服务地支持IAP"+"...........");

                if (beJumpPurchase) {
                    // 通过启动支付，进入支付界面
                    createPurchaseIntent();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    // On ORDER_HWID_NOT_LOGIN with a resolution, the login page opens under
                    // STRAT_LOGIN_FROM_IAP and beJumpPurchase stays true, so a later isEnvReady
                    // call can still reach the purchase; an unsupported area is only logged.
                    if (status.getStatusCode() == OrderStatusCode.ORDER_HWID_NOT_LOGIN) {
                        // 用户未登录华为账号
                        Log.e(TAG, "(IAP)未登录华为账号" + "...........");
                        if (status.hasResolution()) {
                            try{
                                // 启动华为侧登录页面
                                Log.e(TAG, "启动IAP返回的登录页面" +"...........");
                                status.startResolutionForResult(AppActivity.instance, IAPMgr.STRAT_LOGIN_FROM_IAP);
                            }catch (IntentSender.SendIntentException exp){
                                Log.e(TAG, "启动IAP返回的登录页面出现异常" +"..........." + exp.getMessage());
                            }
                        }
                    }else if (status.getStatusCode() == OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED){
                        // 用户当前登录的华为帐号所在的服务地不在华为IAP支持结算的国家/地区中
                        Log.e(TAG, "用户当前登录的华为帐号所在的服务地不在华为IAP支持结算的国家/地区中" + "...........");
                    }
                } else {
                    // 出现其他外部错误
                    Log.e(TAG, "isEnvReady出现其他外部错误"+"...........");
                }
            }
        });

    }


    public static void obtainProductInfo() {
    }

    /**
     * The flag works as a one-shot token: the first call after huaweiIAP clears it and proceeds,
     * and any further call, such as from a second successful isEnvReady, returns without building
     * a request.
     */
    public static void createPurchaseIntent() {
    	// 防止重复发起支付
        if (beJumpPurchase==false){
            return;
        }else {
            beJumpPurchase = false;
        }

        // 创建支付请求对象
        Log.e(TAG, "启动IAP pid="+pid+";developerPayload="+developerPayload);
        PurchaseIntentReq req = new PurchaseIntentReq();
        // 传入创建好的商品ID
        req.setProductId(pid);
        // 传入商业类型：0，消耗型商品 1，非消耗型商品 2，订阅型商品
        req.setPriceType(0);
        req.setDeveloperPayload(developerPayload);

        IapClient iapClient = Iap.getIapClient(AppActivity.instance);
        // Captured as final so the success callback starts checkout on the same activity instance.
        final Activity activity = AppActivity.instance;
        Task<PurchaseIntentResult> task = iapClient.createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                // 获取创建支付订单的结果
                Status status = result.getStatus();
                // Checkout opens only when the status carries a resolution, and its outcome
                // reaches AppActivity's onActivityResult under STRAT_CASHEEGISTER_FROM_IAP, not a
                // listener here; without a resolution this callback does nothing.
                if (status.hasResolution()) {   // 调起支付页面的条件判断
                    try {
                        // 启动华为侧收银台页面
                        Log.e(TAG, "启动IAP返回的收银台页面" +"...........");
                        status.startResolutionForResult(activity, IAPMgr.STRAT_CASHEEGISTER_FROM_IAP);
                    } catch (IntentSender.SendIntentException exp) {
                        Log.e(TAG, "启动IAP收银台页面出现异常"+"..........." + exp.getMessage());
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failures are only logged, and the flag is already cleared, so retrying needs a
                // new huaweiIAP call.
                if (e instanceof IapApiException) {
                    // 支付请求创建异常
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Log.e(TAG, "启动IAP收银台页面出现错误, returnCode="+returnCode);
                } else {
                    Log.e(TAG, "启动IAP收银台页面出现其他外部错误"+"...........");
                }
            }
        });
    }

    /**使用成功的商品重试消耗，以免漏单
     */
    public static void consumeCurOwnedPurchase() {
        // Consumes the purchase JSON held in the public inAppPurchaseData field, which
        // AppActivity stores when a checkout succeeds.
        consumeOwnedPurchase(inAppPurchaseData);
    }

    /**使用成功的商品重试消耗，以免漏单
     * @param purchaseData
     */
    public static void consumeOwnedPurchase(String purchaseData) {
        // Parses the purchase JSON only for its token; on a JSONException the token keeps its
        // initial value and the consume request is still sent.
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        InAppPurchaseData inAppPurchaseDataBean = null;
        String consumePurchaseToken = "";
        try {
            inAppPurchaseDataBean = new InAppPurchaseData(purchaseData);
            consumePurchaseToken = inAppPurchaseDataBean.getPurchaseToken();
        } catch (JSONException e) {
            Log.e(TAG, "消耗商品,数据出现json异常："+e.getMessage());
        }
        req.setPurchaseToken(consumePurchaseToken);

        IapClient iapClient = Iap.getIapClient(AppActivity.instance);
        // Both outcomes are only logged; nothing is reported to Lua from this method.
        Task<ConsumeOwnedPurchaseResult> task = iapClient.consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // 消耗商品成功,可再次购买
                Log.e(TAG, "商品消耗成功,可再次购买" + "...........");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Log.e(TAG, "消耗商品,出现错误" + "returnCode=" + returnCode);
                } else {
                    // Other external errors
                    Log.e(TAG, "消耗商品,出现其他外部错误" + "...........");
                }
            }
        });
    }

    /**消耗型商品补单
     */
    public static void obtainOwnedPurchases() {
        // Lists the account's consumable purchases and reports each paid one to the Lua global
        // onHuaWeiIAPSuccess without consuming it here; a null result or list ends with a log
        // line.
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        // priceType: 0：消耗型，1:非消耗型 2:包月订阅
        req.setPriceType(0);
        IapClient iapClient = Iap.getIapClient(AppActivity.instance);
        Task<OwnedPurchasesResult> task = iapClient.obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // 获取当前购买商品信息
                if(result == null || result.getInAppPurchaseDataList() == null){
                    // 没有需要补单的
                    Log.e(TAG, "消耗型没有发现需要补单的" + "...........");
                    return;
                }
                Log.e(TAG, "消耗型商品补单" + "...........size="+result.getInAppPurchaseDataList().size());

                // The data and signature lists are read in parallel by index, so entry i of one
                // must match entry i of the other.
                for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                    String inAppPurchaseDataStr = result.getInAppPurchaseDataList().get(i);
                    String inAppSignature = result.getInAppSignature().get(i);
                    InAppPurchaseData inAppPurchaseDataBean = null;
                    try {
                        inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseDataStr);
                        int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                        if (purchaseState==0){  // 注意： 0=已支付
                            Log.e(TAG, "消耗型商品补单, 已支付, 要发货" + "...........");

                            // Lua gets
                            // {"purchaseData":...,"purchaseDataSignature":...,"obtain":1}, where
                            // obtain 1 marks a restored order; a JSONException on one entry is
                            // swallowed and the loop moves to the next.
                            JSONObject retParams = new JSONObject();
                            retParams.put("purchaseData", inAppPurchaseDataStr);
                            retParams.put("purchaseDataSignature", inAppSignature);
                            retParams.put("obtain", 1);    // 这样传，标记为补单

                            Log.e(TAG, "消耗型商品补单调用lua" + "...........1");
                            // Called straight from the task callback, without the GL-thread post
                            // that AccountAuthMgr uses.
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onHuaWeiIAPSuccess", retParams.toString());
                            Log.e(TAG, "消耗型商品补单调用lua" + "...........2");
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Log.e(TAG, "消耗型商品补单出现错误" + "returnCode=" + returnCode);
                } else {
                    Log.e(TAG, "消耗型商品补单出现其他外部错误" + "...........");
                }
            }
        });
    }

}
