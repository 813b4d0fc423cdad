/*
 * Checks the two order pages that LuaBridge opens. Each page is started by an Intent, loads the
 * order URL, and sends the shop's origin as the Referer header. The shop page exposes itself to
 * the page's JavaScript as AndroidBridge and turns a wxAppPay call into a single WeChat PayReq.
 * The plain webview page passes weixin: links to the system as a view Intent and loads https links
 * in place.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melbevel.jxw.R;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Collections;

import org.cocos2dx.bridge.LuaBridge;
import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderPagesTest extends GameTestBase {
    private static final String ORDER_URL = "https://shop.example/order?id=9";

    @Test
    public void shopPageLoadsTheOrderAndSendsItsWeChatPayment() {
        LuaBridge.showShopping(ORDER_URL);
        Intent started = nextStarted();
        assertEquals(ShoppingActivity.class.getName(), started.getComponent().getClassName());
        ShoppingActivity shop = Robolectric.buildActivity(ShoppingActivity.class, started).setup().get();
        WebView web = shop.findViewById(R.id.web_view);
        assertEquals(ORDER_URL, shadowOf(web).getLastLoadedUrl());
        // The Referer is only the scheme and host of ORDER_URL, without its path or query.
        assertEquals(Collections.singletonMap("Referer", "https://shop.example"),
                shadowOf(web).getLastAdditionalHttpHeaders());

        // The object registered as AndroidBridge is the activity itself, so jsInterface is the
        // method the page's JavaScript reaches.
        ShoppingActivity page = (ShoppingActivity) shadowOf(web).getJavascriptInterface("AndroidBridge");
        page.jsInterface("aliAppPay", "{}");
        page.jsInterface("wxAppPay", "{\"orderId\":\"S1\",\"payData\":{\"appid\":\"wxA\",\"partnerid\":\"P\","
                + "\"prepayid\":\"PRE\",\"noncestr\":\"N\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"G\"}}");
        lua();
        // The size is exactly one, so the aliAppPay call made first added nothing to sentToWeChat.
        assertEquals(1, sentToWeChat.size());
        PayReq req = (PayReq) sentToWeChat.get(0);
        // prepayId and sign are read from the nested payData object, giving PRE and G here.
        assertEquals("PRE", req.prepayId);
        assertEquals("G", req.sign);
    }

    @Test
    public void webviewPageShowsTheOrderAndHandsWeixinLinksToTheSystem() {
        LuaBridge.showWebview(ORDER_URL);
        Intent started = nextStarted();
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
        // This page's WebView is not looked up by id; it is the first child of the activity's
        // content view.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(ORDER_URL, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://shop.example", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        // A true result means the client handled the weixin: link itself, by starting a view
        // Intent for the same URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=PRE"));
        Intent weixin = nextStarted();
        assertEquals(Intent.ACTION_VIEW, weixin.getAction());
        assertEquals("weixin://wap/pay?prepayid=PRE", weixin.getDataString());
        // An https link returns false, so the WebView loads it itself and no Intent is started,
        // which is why nextStarted gives null.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/paid"));
        assertEquals(null, nextStarted());
    }
}
