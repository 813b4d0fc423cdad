/*
 * Checks WechatBridge against the recording WeChat API from GameTestBase. init keeps the API
 * already set and shares it with AppActivity. weChatPay reports the order id and sends a PayReq
 * filled from payData's seven fields. An order without payData or with incomplete payData reports
 * its id but sends nothing, and an order that is not a JSON object reports nothing. wechatLogin
 * returns an empty string and sends a SendAuth request. QR-code login saves the image under the
 * writable path and reports every listener event on the GL thread.
 */
package org.cocos2dx.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.GameTestBase;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Real image decoding, so that bytes that are no image are refused. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WechatBridgeTest extends GameTestBase {
    /**
     * The '+' in sign checks that percent-encoding and Base64 in order() give the exact value
     * back.
     */
    private static final String PAY_DATA = "{\"appid\":\"wxA\",\"partnerid\":\"P1\",\"prepayid\":\"PRE1\","
            + "\"noncestr\":\"N1\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"S+1\"}";

    @Test
    public void initKeepsTheOneApiThatTheGameShares() {
        // This is the proxy installed in startGame before the game was built, so init must not
        // replace it.
        IWXAPI api = WechatBridge.wxApi;
        WechatBridge.init();
        assertSame(api, WechatBridge.wxApi);
        assertSame(api, AppActivity.wxApi);
        // The proxy answers any unrecorded boolean method with false, so WeChat counts as not
        // installed.
        assertFalse(WechatBridge.isWXAppInstalled());
    }

    @Test
    public void weChatPaySendsTheDecodedOrderAsPayReq() throws Exception {
        WechatBridge.weChatPay(order("{\"orderId\":\"W1\",\"payData\":" + PAY_DATA + "}"));
        assertEquals(Arrays.asList("setCurOrderId(W1)"), lua());
        // The only request sent; its fields are compared in the order appid, partnerid, prepayid,
        // noncestr, timestamp, package, sign.
        PayReq req = (PayReq) sentToWeChat.get(0);
        assertEquals(Arrays.asList("wxA", "P1", "PRE1", "N1", "1700000000", "Sign=WXPay", "S+1"), Arrays.asList(
                req.appId, req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.packageValue, req.sign));
    }

    @Test
    public void badPayOrdersSendNothing() throws Exception {
        WechatBridge.weChatPay(order("{\"orderId\":\"W2\"}"));
        WechatBridge.weChatPay(order("{\"orderId\":\"W3\",\"payData\":{\"appid\":\"wxA\"}}"));
        WechatBridge.weChatPay(order("[]"));
        // The "[]" order yields no setCurOrderId, while W3 with only appid still reports its id.
        assertEquals(Arrays.asList("setCurOrderId(W2)", "setCurOrderId(W3)"), lua());
        assertTrue(sentToWeChat.isEmpty());
    }

    @Test
    public void wechatLoginSendsAuthRequest() {
        assertEquals("", WechatBridge.wechatLogin());
        // Drains posted work so that any call made while starting the login has happened before
        // the request is read.
        lua();
        SendAuth.Req req = (SendAuth.Req) sentToWeChat.get(0);
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("cddsz", req.state);
        assertEquals("login", WechatBridge.wxType);
    }

    @Test
    public void codeLoginSavesTheQrCodeAndReportsEachEvent() throws Exception {
        startWithGlThread();
        WechatBridge.wechatCodeLogin("wxA", "nonce", "snsapi_login", "sig", "1700000000");
        lua();
        // Takes the listener registered with the SDK by reflection. The real auth is then removed
        // and stopped, so only the captured listener drives the events below.
        List<OAuthListener> listeners = ReflectionHelpers.getField(DiffDevOAuthFactory.getDiffDevOAuth(), "b");
        OAuthListener listener = listeners.get(0);
        DiffDevOAuthFactory.getDiffDevOAuth().removeAllListeners();
        DiffDevOAuthFactory.getDiffDevOAuth().stopAuth();
        // Drops the calls made during start-up, so the five expected calls are the listener's
        // alone.
        Cocos2dxLuaJavaBridge.CALLS.clear();

        // An 8 × 8 black PNG is a real image, so the saved file must decode; the three bytes below
        // must not, and are reported as 0.
        Bitmap qr = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        qr.eraseColor(Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        qr.compress(Bitmap.CompressFormat.PNG, 100, png);
        listener.onAuthGotQrcode("qr", png.toByteArray());
        File saved = new File(Cocos2dxHelper.getCocos2dxWritablePath(), "wechatLogin_qrcode.jpg");
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));

        listener.onAuthGotQrcode("qr", new byte[]{1, 2, 3});
        listener.onQrcodeScanned();
        listener.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, "code1");
        // A timeout carries a null code, which is expected to arrive as an empty paramString.
        listener.onAuthFinish(OAuthErrCode.WechatAuth_Err_Timeout, null);
        assertEquals(Arrays.asList("onAuthGotQrcode(1)", "onAuthGotQrcode(0)", "onQrcodeScanned()",
                "onAuthFinish({\"errCode\":0,\"paramString\":\"code1\"})",
                "onAuthFinish({\"errCode\":" + OAuthErrCode.WechatAuth_Err_Timeout.getCode() + ",\"paramString\":\"\"})"),
                onGlThread(5));
    }
}
