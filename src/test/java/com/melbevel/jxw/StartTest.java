/*
 * Checks the start-up chain one activity at a time. It verifies the application class and that the
 * manifest launcher is SplashScreenActivity. The splash must finish and start LauncherActivity,
 * which registers itself and starts AppActivity. The game must register itself, share a non-null
 * WeChat API and show some text.
 */
package com.melbevel.jxw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.bridge.WechatBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.LauncherActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * These statics outlive the activities built in a test; clearing them stops one test's
     * instance or API from satisfying another test's assertions.
     */
    @After
    public void resetStatics() {
        AppActivity.instance = null;
        AppActivity.wxApi = null;
        WechatBridge.wxApi = null;
    }

    @Test
    public void launcherLeadsThroughLauncherActivityToTheGame() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.melbevel.jxw");
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(SplashScreenActivity.class.getName(), launcher.activityInfo.name);

        // setup drives the activity through resume, and the splash must already be finishing by
        // the time it returns.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, main).setup().get();
        assertTrue(splash.isFinishing());
        Intent toLauncher = shadowOf(splash).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), toLauncher.getComponent().getClassName());

        // Building each activity from the intent its predecessor started mirrors the real chain
        // rather than starting activities directly.
        LauncherActivity launcherActivity = Robolectric.buildActivity(LauncherActivity.class, toLauncher).setup().get();
        assertSame(launcherActivity, LauncherActivity.getInstance());
        Intent toGame = shadowOf(launcherActivity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), toGame.getComponent().getClassName());

        AppActivity game = Robolectric.buildActivity(AppActivity.class, toGame).setup().get();
        assertSame(game, AppActivity.instance);
        // assertSame requires the very same API object in both places, not just an equal one.
        assertSame(WechatBridge.wxApi, AppActivity.wxApi);
        assertTrue(AppActivity.wxApi != null);
        // The first child of the content frame must be a TextView; the cast fails if the game
        // shows anything else first.
        TextView shown = (TextView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shown.getText().length() > 0);
    }
}
