/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not served). It is a plain Activity
 * that shows a text view in place of the game's GL view, sets up Cocos2dxHelper, and runs tasks
 * given to runOnGLThread at once on the calling thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        TextView gameView = new TextView(this);
        gameView.setText("Cocos2d-x game view (stand-in)");
        setContentView(gameView);
    }

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
