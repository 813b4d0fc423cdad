/*
 * Shows a full-screen order page, taken from the "orderUrl" intent extra, in the layout's WebView,
 * and lets that page call back into Java through the AndroidBridge object. The page calls
 * jsInterface with an action key and a JSON message. For the WeChat pay key, the fields of the
 * message's payData object are copied into a PayReq and sent through the shared IWXAPI on the UI
 * thread. wxApi is static, so it is created on first use and then reused by later instances of
 * this activity.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melbevel.jxw.R;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class ShoppingActivity extends Activity{
    /**
     * Action keys the page passes as the first jsInterface argument; each one is compared with
     * equals to pick a branch.
     */
    private static final String WxAppPay = "wxAppPay";
    private static final String AliAppPay = "aliAppPay";
    private static final String HuaWeiPay = "huaWeiPay";
    private static final String QueryPayResult = "queryPayResutt";
    /**
     * App id handed to WXAPIFactory when the shared wxApi is first created.
     */
    public static final String APPID = "YOUR_WECHAT_APP_ID";

    public static IWXAPI wxApi;
    public static String wxType;

    private WebView webView;
    private String orderUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the intent has no such extra, and that null replaces
        // the empty default.
        orderUrl = getIntent().getStringExtra("orderUrl");
        // layoutInDisplayCutoutMode exists only from API 28, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//适配刘海屏幕,全面屏
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // IMMERSIVE_STICKY together with the hide flags keeps the status and navigation bars
        // hidden; a swipe shows them briefly and they hide again on their own.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView()
                .setSystemUiVisibility(uiOptions);
        setContentView(R.layout.activity_shopping);
        webView = findViewById(R.id.web_view);
        Log.d("H5Test","runOnUiThread,orderUrl="+orderUrl);

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        // From API 17, page scripts can reach only the methods marked @JavascriptInterface, so
        // AndroidBridge.jsInterface(key, msg) is the single entry point here.
        webView.addJavascriptInterface(this, "AndroidBridge");//使安卓与js互通
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("H5Test","onReceivedTitle, title="+title);

            }
        });
        webView.setWebViewClient(new WebViewClient(){
            // Returning true for every URL consumes any navigation the page starts, so those links
            // never load here; the loadUrl call below does not pass through this method.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //拦截url
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d("H5Test","onReceivedError, failingUrl="+failingUrl);
                Log.d("H5Test","onReceivedError, description="+description);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("H5Test","onPageFinished, url="+url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel aborts the load on any certificate error instead of proceeding with the
                // page.
                handler.cancel();
                Log.d("H5Test","onReceivedSslError..............");
            }

        });
            
        
        if("4.4.3".equals(Build.VERSION.RELEASE)  || "4.4.4".equals(Build.VERSION.RELEASE)){
            webView.loadDataWithBaseURL("https://shop.example","<script>window.location.href="+new Gson().toJson(orderUrl)+";</script>","text/html", "utf-8",null);
            Log.d("H5Test","loadDataWithBaseURL..............");
        }else{
            Map<String,String> extraHeaders = new HashMap<String,String>();
            extraHeaders.put("Referer", "https://shop.example");
            webView.loadUrl(orderUrl,extraHeaders);
            Log.d("H5Test","loadUrl..............");
        }

    }

    /**
     * Runs on a WebView background thread, not the UI thread. For wxAppPay, msg must be a JSON
     * object that holds orderId and a payData object. A missing field makes data.get return null,
     * and the getAs call that follows then throws NullPointerException out of this method.
     */
    @JavascriptInterface
    public void jsInterface(String json, String msg) {
        Log.d("DDZN","h5 jsInterface...........key="+json+";value="+msg);
        if(QueryPayResult.equals(json)){//查询支付结果
        } else if(WxAppPay.equals(json)){//微信支付
            Gson gson = new Gson();
            JsonObject data = gson.fromJson(msg, JsonObject.class);
            String orderId = data.get("orderId").getAsString();
            JsonObject payData = data.get("payData").getAsJsonObject();
            String payInfo = gson.toJson(payData);
            // Created with the application context, so the shared static instance does not hold on
            // to this activity.
            if(null == wxApi){
                wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), APPID);
            }
            // The request is built and sent on the UI thread; payData is captured by the Runnable.
            ShoppingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only JsonIOException is caught here, so a missing payData key still throws
                    // out of run.
                    try{

                        // Each field is read as a string from the lowercase key of the same name,
                        // for example "prepayid" into prepayId and "package" into packageValue.
                        PayReq req = new PayReq();
                        req.appId = payData.get("appid").getAsString();
                        req.partnerId = payData.get("partnerid").getAsString();
                        req.prepayId = payData.get("prepayid").getAsString();
                        req.nonceStr = payData.get("noncestr").getAsString();
                        req.timeStamp = payData.get("timestamp").getAsString();
                        req.packageValue = payData.get("package").getAsString();
                        req.sign = payData.get("sign").getAsString();
                        wxApi.sendReq(req);

                    }catch (JsonIOException e){
                        e.printStackTrace();

                    }
                }
            });

        } else if(AliAppPay.equals(json)){//支付宝支付
        } else if(HuaWeiPay.equals(json)){//华为H5支付
        }
    }

    /**
     * Calls the page's global invokeFromAndroid('From Android'), and returns early when the
     * WebView has not been set up yet.
     */
    private void callJsFunctionWithArguments() {
        if (webView == null) {
            Log.d("DDZN","callJsFunctionWithArguments webView == null");
            return;
        }
        // evaluateJavascript exists from API 19 and hands the script's result to the callback as a
        // JSON string. Older versions run a javascript: URL instead, which returns no result. Both
        // paths post to the UI thread because WebView methods must be called there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.d("DDZN","call JS: invokeFromAndroid------");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript("invokeFromAndroid('From Android')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.d("DDZN","Received result from JS: " + value);
                        }
                    });
                }
            });

        } else {
            Log.d("DDZN","call JS: invokeFromAndroid>>>>>>");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:invokeFromAndroid('From Android');");
                }
            });
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
