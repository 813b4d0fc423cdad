/*
 * Shows the "orderUrl" page in a WebView that is built in code and used as the whole content view,
 * with no JavaScript bridge. Links with the weixin scheme go to the system as an ACTION_VIEW
 * intent so that the app registered for that scheme opens them, and every other URL loads in the
 * WebView. The first load uses the same Android 4.4.3/4.4.4 split as ShoppingActivity: a script
 * redirect on those versions, and loadUrl with a Referer header on the rest.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class WebviewActivity extends Activity{

    private String orderUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderUrl = getIntent().getStringExtra("orderUrl");
        Log.d("H5Test","runOnUiThread,orderUrl="+orderUrl);
        // The WebView uses AppActivity.instance as its context rather than this activity, so that
        // static must already be set before this activity is created.
        final WebView webView = new WebView(AppActivity.instance);
        setContentView(webView);

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("H5Test","onReceivedTitle, title="+title);

            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //拦截weixin协议的url,交给系统打开
                Uri uri = Uri.parse(url);
                if ("weixin".equals(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    // The intent is started from AppActivity.instance, not from this activity.
                    AppActivity.instance.startActivity(intent);
                    Log.d("H5Test","shouldOverrideUrlLoading, \ufffd\ufffd\ufffd\ufffd\u03a2\ufffd\ufffd\u05a7\ufffd\ufffd..............");
                    return true;
                }else{
                    Log.d("H5Test","shouldOverrideUrlLoading, other..............");
                    return false;
                }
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
                // Any certificate error cancels the load.
                handler.cancel();
                Log.d("H5Test","onReceivedSslError..............");
            }

        });

        // Gson.toJson quotes and escapes orderUrl so it can sit inside the script as a JS string
        // literal.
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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
