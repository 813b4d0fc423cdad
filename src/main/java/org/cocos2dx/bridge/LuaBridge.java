/*
 * Static helpers called from Lua. They open the agreement and privacy pages in BrowserActivity,
 * read the app's version name and code, check for the Alipay app, and report the active network
 * type, and open order pages in ShoppingActivity or WebviewActivity. They also supply a fixed
 * channel number that is appended to both page URLs. The page openers post their work to
 * AppActivity's UI thread. The version readers fall back to LauncherActivity when
 * AppActivity.instance is null, while the other methods use AppActivity.instance directly.
 */
package org.cocos2dx.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.BrowserActivity;
import org.cocos2dx.lua.LauncherActivity;
import org.cocos2dx.lua.ShoppingActivity;
import org.cocos2dx.lua.WebviewActivity;

import utils.IsInstallApp;

public class LuaBridge {
    /**
     * Public and non-final, so each page shows whatever title was last assigned before
     * showAgreement or showPrivacy runs.
     */
    public static String privacyTitle = "隐私保护政策";
    public static String agreementTitle = "用户服务使用协议";

    public static String getAgreementURL(){
        // The channel is appended as the last query value; with getChannel returning 5, the URL
        // ends in "&channel=5".
        return "https://app.portal.example/agreement.html?close=hidden&app=city&channel="+getChannel();
    }

    public static String getPrivacyURL(){
        return "https://app.portal.example/privacy.html?close=hidden&app=city&channel="+getChannel();
    }

    public static void showAgreement(){
        Runnable runnable = () -> {
            Intent intent = new Intent();
            intent.setClass(AppActivity.instance, BrowserActivity.class);
            // Appends a ran parameter holding the current time in milliseconds, so each opening
            // passes a different URL string, e.g. "...&channel=5&ran=" followed by that number.
            intent.putExtra("url", getAgreementURL()+"&ran="+System.currentTimeMillis());
            intent.putExtra("title", agreementTitle);
            AppActivity.instance.startActivity(intent);
        };
        // Starting the activity is posted to the UI thread, so callers on other threads, such as
        // the Lua side, can use this method.
        AppActivity.instance.runOnUiThread(runnable);
    }

    public static void showPrivacy(){
        Runnable runnable = () -> {
            Intent intent = new Intent();
            intent.setClass(AppActivity.instance, BrowserActivity.class);
            intent.putExtra("url", getPrivacyURL()+"&ran="+System.currentTimeMillis());
            intent.putExtra("title", privacyTitle);
            AppActivity.instance.startActivity(intent);
        };
        AppActivity.instance.runOnUiThread(runnable);
    }

    public static void showShopping(String orderUrl){
        showOrderPage(ShoppingActivity.class, orderUrl);
    }

    public static void showWebview(String orderUrl){
        showOrderPage(WebviewActivity.class, orderUrl);
    }

    private static void showOrderPage(final Class<?> page, final String orderUrl){
        Runnable runnable = () -> {
            Intent intent = new Intent();
            intent.setClass(AppActivity.instance, page);
            intent.putExtra("orderUrl", orderUrl);
            AppActivity.instance.startActivity(intent);
        };
        AppActivity.instance.runOnUiThread(runnable);
    }

    public static String getVersion() {
        String appVersionName = "";
        try {
            Context context;
            // When AppActivity.instance is null, the Context comes from
            // LauncherActivity.getInstance(), which must then be non-null.
            if (AppActivity.instance != null) {
                context = AppActivity.instance.getApplicationContext();
            }else{
                context = LauncherActivity.getInstance().getApplicationContext();
            }
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // If the package lookup throws NameNotFoundException, the empty string set above is
            // returned.
            appVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("LuaBridge", "LuaBridge.getVersion(), NameNotFoundException>>>>" + e.getMessage());
        }
        Log.d("LuaBridge", "LuaBridge.getVersion(), appVersionName=" + appVersionName);
        return appVersionName;
    }

    public static long getVersionCode() {
        long appVersionCode = 0;
        try {
            Context context;
            if (AppActivity.instance != null) {
                context = AppActivity.instance.getApplicationContext();
            }else{
                context = LauncherActivity.getInstance().getApplicationContext();
            }
            PackageManager manager = context.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists only from API 28 (P) on. Older releases have only the int
            // versionCode field, which is widened to long here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                appVersionCode = info.getLongVersionCode();
            }else{
                appVersionCode = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup leaves the result at 0.
            Log.e("LuaBridge", "LuaBridge.getVersionCode(), NameNotFoundException::::" + e.getMessage());
        }
        Log.d("LuaBridge", "LuaBridge.getVersionCode(), appVersionCode=" + appVersionCode);
        return appVersionCode;
    }

    /**
     * 是否安装支付宝
     */
    public static boolean isZFBAppInstalled(){
        // Delegates to IsInstallApp, passing AppActivity.instance as the Context.
        return IsInstallApp.checkAliPayInstalled(AppActivity.instance);
    }

    // 获取网络类型，返回值：0-无网络连接，1-有线网络，2-无线网络（Wifi), 3-无线网络（移动）
    public static int getNetWorkState() {
        int result = 0;
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) AppActivity.instance.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, and that case falls
        // through to 0, as does a network that is not connected.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            String type = activeNetworkInfo.getTypeName();
            // Type names are matched case-insensitively; a connected network whose type name is
            // none of the three listed also yields 0.
            if (type.equalsIgnoreCase("WIFI")) {
                result = 2;
            } else if (type.equalsIgnoreCase("MOBILE")) {
               result = 3;
            }else if (type.equalsIgnoreCase("ETHERNET")) {
            	result = 1;
            }
        }
        return result;
    }

    public static int getChannel() {
        // Fixed value, placed in both the agreement and privacy URLs.
        return 5;
    }

}
