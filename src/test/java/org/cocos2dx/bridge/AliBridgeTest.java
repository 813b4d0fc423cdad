/*
 * Exercises AliBridge.payV2 and its main-thread handler. A complete order reports its id and,
 * here, the unpaid answer 6001. Handler messages with what 1 report status "9000" as success and
 * any other status, null included, as failure. An order without payData stops after its id, one
 * that is not JSON reports nothing, and a string that is not Base64 throws.
 */
package org.cocos2dx.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Message;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.GameTestBase;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AliBridgeTest extends GameTestBase {

    /** Waits for the pay thread and the main thread's handler until Lua has count calls. */
    private static List<String> luaAfterPay(int count) throws InterruptedException {
        // Polls for up to 100 × 50 ms = 5 s. The extra 200 ms afterwards lets a late call show up,
        // so a test expecting fewer calls can see that nothing more arrived.
        for (int i = 0; i < 100 && lua().size() < count; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        return lua();
    }

    @Test
    public void payV2TellsLuaTheOrderAndTheUnpaidAnswer() throws Exception {
        // The pay result comes from another thread, so the queued-GL game checks that Lua is
        // entered only through runOnGLThread.
        startWithGlThread();
        AliBridge.payV2(order("{\"orderId\":\"A1\",\"payData\":\"app_id=1&biz_content=x\"}"));
        assertEquals(Arrays.asList("setCurOrderId(A1)", "onAliPayFailResponse(6001)"), onGlThread(2));
    }

    @Test
    public void onlyStatus9000IsSuccess() {
        Handler handler = ReflectionHelpers.getStaticField(AliBridge.class, "mHandler");
        for (String status : new String[]{"9000", "8000", null}) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", status);
            // Each map is sent as what 1; the null status is expected to be reported as a failure
            // with the text "null".
            handler.sendMessage(Message.obtain(handler, 1, result));
        }
        // A message with what 2 adds nothing, so the list ends after three entries even though its
        // status is "9000".
        handler.sendMessage(Message.obtain(handler, 2, Collections.singletonMap("resultStatus", "9000")));
        assertEquals(Arrays.asList("onAliPaySuccessResponse(9000)", "onAliPayFailResponse(8000)",
                "onAliPayFailResponse(null)"), lua());
    }

    @Test
    public void badOrdersReachNoPayment() throws Exception {
        AliBridge.payV2(order("{\"orderId\":\"A2\"}"));
        assertEquals(Arrays.asList("setCurOrderId(A2)"), luaAfterPay(2));

        // The bad order is expected to add no call at all, not even an order id.
        AliBridge.payV2(order("not json"));
        assertEquals(Arrays.asList("setCurOrderId(A2)"), luaAfterPay(2));

        try {
            AliBridge.payV2("A");
            throw new AssertionError("a string that is not Base64 must be refused");
        } catch (IllegalArgumentException expected) {
            assertTrue(lua().size() == 1);
        }
    }
}
