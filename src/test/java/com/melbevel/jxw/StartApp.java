/*
 * Resolves the launcher activity, then builds each activity in turn with the intent that started
 * it and drains the main looper. For each one it prints the class, whether it is finishing, its
 * visible text or web page, and the recorded Lua calls. The intent that activity started supplies
 * the next class, and the loop ends when an activity starts none.
 */
package com.melbevel.jxw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from the manifest's launcher activity and follows each activity it starts,
 * printing the activity, what it shows and the calls that reached Lua. Run by the README's start
 * command; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // setPackage limits the query to this app, and get(0) takes the first match, throwing if
        // the manifest declares no launcher.
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.melbevel.jxw");
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(next, 0).get(0).activityInfo.name;
        while (next != null) {
            // asSubclass throws a ClassCastException if the named class is not an Activity; setup
            // drives create, start and resume.
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
            // Runs the tasks the activity posted, so the text shown and the Lua calls they cause
            // appear before printing.
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder shown = new StringBuilder();
            describe(activity.getWindow().getDecorView(), shown);
            System.out.println("[start] " + name + (activity.isFinishing() ? " (finished)" : "")
                    + "\n  shows: " + (shown.length() == 0 ? "nothing" : shown)
                    + "\n  to Lua: " + Cocos2dxLuaJavaBridge.CALLS);
            // Returns the recorded start and removes it, so each intent is followed once; null
            // ends the walk.
            next = shadowOf(activity).getNextStartedActivity();
            name = next == null ? null : next.getComponent().getClassName();
        }
    }

    /**
     * Depth-first in child order. A TextView with text or a WebView is a leaf, and any other group
     * is searched through. For example, a frame holding a TextView "Hi" adds "\"Hi\" ".
     */
    private static void describe(View view, StringBuilder shown) {
        // An empty TextView matches neither of the other branches and so adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append('"').append(((TextView) view).getText()).append("\" ");
        } else if (view instanceof WebView) {
            shown.append("web page ").append(((WebView) view).getUrl()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
