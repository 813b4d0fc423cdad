/*
 * Stand-in for androidx core-splashscreen, whose AAR resources Debian's aapt cannot link: installing
 * it leaves the activity as it is.
 */
package androidx.core.splashscreen;

import android.app.Activity;

public final class SplashScreen {

    private SplashScreen() {
    }

    public static SplashScreen installSplashScreen(Activity activity) {
        return new SplashScreen();
    }
}
