/*
 * Starts a payment from a Base64, URL-encoded JSON order string passed in from Lua, and reports
 * the outcome back to Lua. It first tells Lua the order id through setCurOrderId, then runs the
 * blocking SDK pay call on a new worker thread. The worker posts the SDK result map as a message
 * to a static Handler. The Handler reads the status and schedules one of two Lua global callbacks
 * on the GL thread.
 */
package org.cocos2dx.bridge;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class AliBridge {
    /**
     * Message code that tags pay results; handleMessage acts only on this code.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    /**
     * Built without an explicit Looper, so it is bound to the Looper of the thread that first
     * loads this class, and pay results from the worker are handled on that thread.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    final String resultStatus = payResult.getResultStatus();

                    // Only the exact status string "9000" leads to the success callback; any other
                    // value, including null, goes to the fail callback.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Runnable do_something = new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onAliPaySuccessResponse", resultStatus);
                            }
                        };

                        // The Lua callback is posted to the GL thread instead of being run on the
                        // Handler's thread.
                        AppActivity.instance.runOnGLThread(do_something);
                    } else {
                        Runnable do_something = new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onAliPayFailResponse", resultStatus);
                            }
                        };

                        AppActivity.instance.runOnGLThread(do_something);
                    }
                    break;
                }
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    public static void payV2(String orderInfo) {
        Log.d("DDZN", "payV2 1._orderInfo=" +orderInfo);
        // URL_SAFE decoding expects '-' and '_' in place of '+' and '/'. Malformed input throws
        // IllegalArgumentException here, on the caller's thread, before any worker thread is
        // started.
        final byte[] data = Base64.decode(orderInfo,Base64.URL_SAFE);
        Log.d("DDZN", "payV2 2._orderInfo=>>>>>>>>");
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try
                {
                    // The decoded bytes become a String in the platform default charset, then are
                    // URL-decoded as UTF-8 to give JSON text with orderId and payData fields.
                    String dataStr = URLDecoder.decode(new String(data),"UTF-8");
                    Log.d("DDZN", "payV2 dataStr=" + dataStr);
                    JSONObject objOrder = new JSONObject(dataStr);
                    // If the orderId or payData key is missing, a JSONException is thrown, which
                    // is only printed, so no Lua callback follows. Lua is entered on the GL thread.
                    final String orderId = objOrder.getString("orderId");
                    AppActivity.instance.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setCurOrderId", orderId);
                        }
                    });
                    String payData = objOrder.getString("payData");
                    PayTask alipay = new PayTask(AppActivity.instance);
                    // Blocks until the SDK returns, which is why this runs on the worker thread
                    // rather than the caller's.
                    Map<String, String> result = alipay.payV2(payData, true);
                    Log.i("AliBridge", "result=" +result.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Hands the result to mHandler's thread, where the SDK_PAY_FLAG case turns it
                    // into a Lua callback.
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        };

        // 在工作线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
