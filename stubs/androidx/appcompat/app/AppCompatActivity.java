/*
 * Stand-in for androidx AppCompatActivity, whose AAR resources Debian's aapt cannot link: a plain
 * Activity.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
