/*
 * Checks LuaBridge's services against the running game. The agreement and privacy pages open
 * BrowserActivity with a URL carrying app, channel and a ran parameter plus a title, and the page
 * loads that URL. The version, version code and channel are checked, falling back to
 * LauncherActivity when no AppActivity exists. The Alipay check follows the installed packages,
 * and the network state maps each connected type to a number, with 0 when disconnected or absent.
 */
package org.cocos2dx.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.BrowserActivity;
import org.cocos2dx.lua.GameTestBase;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class LuaBridgeTest extends GameTestBase {

    @Test
    public void agreementAndPrivacyOpenInBrowserWithChannelUrlAndTitle() {
        // The start goes through the game activity; nextStarted drains the looper first, so any
        // posted start is recorded.
        LuaBridge.showAgreement();
        Intent agreement = nextStarted();
        assertEquals(BrowserActivity.class.getName(), agreement.getComponent().getClassName());
        // Only the prefix is compared, so the value after "ran=" is left unchecked; "channel=5"
        // matches getChannel below.
        assertTrue(agreement.getStringExtra("url").startsWith(
                "https://app.portal.example/agreement.html?close=hidden&app=city&channel=5&ran="));
        assertEquals(LuaBridge.agreementTitle, agreement.getStringExtra("title"));

        // Building the page with the same intent checks that BrowserActivity turns the extras into
        // its title and the WebView's loaded URL.
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, agreement).setup().get();
        assertEquals(LuaBridge.agreementTitle, page.getTitle());
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(agreement.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());

        LuaBridge.showPrivacy();
        Intent privacy = nextStarted();
        // The privacy URL is getPrivacyURL with "&ran=" and a value appended.
        assertTrue(privacy.getStringExtra("url").startsWith(LuaBridge.getPrivacyURL() + "&ran="));
        assertEquals(LuaBridge.privacyTitle, privacy.getStringExtra("title"));
    }

    @Test
    public void versionAndAlipayCheckComeFromThePackageManager() {
        // Version name, version code and channel are expected as a set: "1.0.2", 1000002 and 5.
        assertEquals("1.0.2", LuaBridge.getVersion());
        assertEquals(1000002L, LuaBridge.getVersionCode());
        assertEquals(5, LuaBridge.getChannel());
        assertFalse(LuaBridge.isZFBAppInstalled());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // installPackage makes the package manager's lookup of the Alipay package succeed, which
        // flips the check to true.
        shadowOf(game.getPackageManager()).installPackage(alipay);
        assertTrue(LuaBridge.isZFBAppInstalled());
    }

    @Test
    public void versionFallsBackToLauncherBeforeTheGameStarts() {
        // Setup records LauncherActivity.getInstance but only starts AppActivity without building
        // it. Clearing instance then leaves the launcher as the only context available.
        Robolectric.buildActivity(org.cocos2dx.lua.LauncherActivity.class).setup();
        AppActivity.instance = null;
        assertEquals("1.0.2", LuaBridge.getVersion());
        assertEquals(1000002L, LuaBridge.getVersionCode());
    }

    @Test
    public void networkStateNamesEachConnectedType() {
        ConnectivityManager manager = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Index i is passed as the network type, and the name is set by reflection. The expected
        // numbers pair up by index, so for example i = 1, "mobile", must give 3.
        String[] typeNames = {"WIFI", "mobile", "ETHERNET", "BLUETOOTH"};
        int[] states = {2, 3, 1, 0};
        for (int i = 0; i < typeNames.length; i++) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, i, 0, true, NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", typeNames[i]);
            shadowOf(manager).setActiveNetworkInfo(info);
            assertEquals(typeNames[i], states[i], LuaBridge.getNetWorkState());
        }
        // A connected type with a disconnected state gives 0, just as a missing active network
        // does below.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(0, LuaBridge.getNetWorkState());
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(0, LuaBridge.getNetWorkState());
    }
}
