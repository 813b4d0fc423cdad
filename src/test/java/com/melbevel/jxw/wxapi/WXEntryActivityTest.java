/*
 * Feeds WeChat SDK responses to the entry activities as Intents and checks what reaches Lua. The
 * base class's proxy API turns each Intent back into a response for the activity's handler.
 */
package com.melbevel.jxw.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lua.GameTestBase;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WXEntryActivityTest extends GameTestBase {

    /**
     * toBundle writes the response's fields, including its command type, into the extras that the
     * proxy reads back.
     */
    private static Intent responseIntent(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return new Intent().putExtras(bundle);
    }

    private static SendAuth.Resp loginResp(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    @Test
    public void loginResponsesReachLuaAsCodeOrReason() {
        // Each code builds a separate activity and the calls accumulate in order: ERR_OK passes
        // the code, and the three failures pass their reason strings exactly as expected below.
        int[] errCodes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_AUTH_DENIED,
                BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM};
        for (int errCode : errCodes) {
            Robolectric.buildActivity(WXEntryActivity.class, responseIntent(loginResp(errCode, "CODE1"))).setup();
        }
        assertEquals(Arrays.asList("onWechatLoginResp(CODE1)", "onWechatLoginResp(denied)",
                "onWechatLoginResp(cancle)", "onWechatLoginResp(unkonwError)"), lua());
    }

    @Test
    public void payResponseReachesLuaAndOtherResponsesDoNot() {
        PayResp pay = new PayResp();
        pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity payPage = Robolectric.buildActivity(WXPayEntryActivity.class, responseIntent(pay)).setup().get();
        // The pay page passes the raw error code, so ERR_USER_CANCEL arrives as -2.
        assertEquals(Collections.singletonList("onWechatPayResp(-2)"), lua());
        assertTrue(payPage.isFinishing());

        // A login response sent to the pay page adds no Lua call, yet the page still finishes.
        Activity other = Robolectric.buildActivity(WXPayEntryActivity.class, responseIntent(loginResp(0, "C"))).setup().get();
        assertEquals(1, lua().size());
        assertTrue(other.isFinishing());
    }
}
