/*
 * Sets up a shared fixture for the game tests. Before each test it clears the Lua record and the
 * sent requests, installs a proxy IWXAPI for WechatBridge and ShoppingActivity, and builds
 * AppActivity so its onCreate shares that proxy. After each test it resets the statics the
 * activities and managers set. Helpers encode orders as Lua does, read Lua calls after draining
 * the main looper, and fetch the next started intent. They also run a game whose GL tasks queue
 * until released, so tests can check that Lua is entered only through runOnGLThread.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.bridge.WechatBridge;
import org.cocos2dx.huaweiPay.AccountAuthMgr;
import org.cocos2dx.huaweiPay.IAPMgr;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game's AppActivity as the app does, with a WeChat API that records what is sent and
 * hands an Intent's response to the handler, since no WeChat app is installed here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Static because the proxy lambda records into it across activities; startGame clears it
     * before each test.
     */
    protected static final List<BaseReq> sentToWeChat = new ArrayList<>();
    protected AppActivity game;

    @Before
    public void startGame() {
        Cocos2dxLuaJavaBridge.CALLS.clear();
        sentToWeChat.clear();
        // sendReq is recorded and answered true. handleIntent rebuilds the response from the
        // extras and hands it to the handler. Every other method falls through to the default
        // answer.
        WechatBridge.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sentToWeChat.add((BaseReq) args[0]);
                        return true;
                    }
                    if (method.getName().equals("handleIntent")) {
                        Bundle bundle = ((Intent) args[0]).getExtras();
                        // Only the pay command type gives a PayResp. Anything else becomes a
                        // SendAuth.Resp, as with the login response sent to the pay page.
                        BaseResp resp = bundle.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_PAY_BY_WX
                                ? new PayResp(bundle) : new SendAuth.Resp(bundle);
                        ((IWXAPIEventHandler) args[1]).onResp(resp);
                        return true;
                    }
                    // Boolean methods get false because null cannot be unboxed; methods returning
                    // other primitives are not expected to be called.
                    return method.getReturnType() == boolean.class ? false : null;
                });
        ShoppingActivity.wxApi = WechatBridge.wxApi;
        // Built after the proxy is installed, so AppActivity copies the proxy when it reads
        // WechatBridge.wxApi.
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void resetStatics() {
        AppActivity.instance = null;
        AppActivity.wxApi = null;
        WechatBridge.wxApi = null;
        ShoppingActivity.wxApi = null;
        // Clearing these flags stops a pending sign-in or purchase from blocking the next test's
        // page or checkout.
        AccountAuthMgr.isLoginDoing = false;
        IAPMgr.beJumpPurchase = false;
    }

    /** An order string as Lua passes it: URL-safe Base64 of the percent-encoded JSON. */
    protected static String order(String json) throws Exception {
        // For example, order("{}") percent-encodes to "%7B%7D" and then to "JTdCJTdE".
        return Base64.encodeToString(URLEncoder.encode(json, "UTF-8").getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    protected static List<String> lua() {
        // Runs handler messages and posts waiting on the main thread first, so calls they make are
        // included.
        shadowOf(Looper.getMainLooper()).idle();
        // A copy, so later calls do not change a list a test is holding.
        return new ArrayList<>(Cocos2dxLuaJavaBridge.CALLS);
    }

    /** The game with a GL thread like the engine's: runOnGLThread only queues the task for it. */
    public static class GlThreadGame extends AppActivity {
        /**
         * Synchronized because background threads, such as the pay thread, add tasks while the
         * test thread reads the list.
         */
        final List<Runnable> glTasks = Collections.synchronizedList(new ArrayList<Runnable>());

        @Override
        public void runOnGLThread(Runnable task) {
            // Only queues the task; onGlThread runs the queue later on the test thread.
            glTasks.add(task);
        }
    }

    protected void startWithGlThread() {
        game = Robolectric.buildActivity(GlThreadGame.class).setup().get();
    }

    /** Waits for count GL tasks, checks that nothing entered Lua off the GL thread, then runs them. */
    protected List<String> onGlThread(int count) throws InterruptedException {
        List<Runnable> tasks = ((GlThreadGame) game).glTasks;
        // Polls for up to 100 × 50 ms, draining the main looper each time so that handlers queuing
        // GL tasks get to run.
        for (int i = 0; i < 100 && tasks.size() < count; i++) {
            lua();
            Thread.sleep(50);
        }
        // No Lua call may exist before the queued tasks run, because every call must come from a
        // GL task.
        assertEquals("Lua entered off the GL thread", Collections.emptyList(), lua());
        // Runs a snapshot of the queue, so tasks added while it runs are not picked up.
        for (Runnable task : new ArrayList<>(tasks)) {
            task.run();
        }
        return lua();
    }

    protected Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(game).getNextStartedActivity();
    }
}
