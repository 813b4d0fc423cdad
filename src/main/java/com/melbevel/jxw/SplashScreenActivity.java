/*
 * Shows the system splash screen, then at once starts the launcher activity and closes itself, so
 * it never shows content of its own.
 */
package com.melbevel.jxw;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import org.cocos2dx.lua.LauncherActivity;

public class SplashScreenActivity extends AppCompatActivity {

    private boolean isDataReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Installed before super.onCreate, the order the splash screen library expects.
        SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);

        Intent intent = new Intent();
        intent.setClass(SplashScreenActivity.this, LauncherActivity.class);
        startActivity(intent);
        // Also finishes activities below this one in the task that share its affinity.
        finishAffinity();
        finish();

    }
}
