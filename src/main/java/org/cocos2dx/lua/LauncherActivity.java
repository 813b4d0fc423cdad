/*
 * Started by the splash screen; keeps itself for getInstance, starts the game's AppActivity and
 * closes.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LauncherActivity extends Activity {
    private static LauncherActivity instance;

    public static LauncherActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }
}
