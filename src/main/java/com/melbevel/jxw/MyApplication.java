/*
 * Registers this application object with the Huawei Mobile Services utility as the process starts,
 * then writes a debug log line.
 */
package com.melbevel.jxw;

import android.app.Application;
import android.util.Log;

import com.huawei.hms.api.HuaweiMobileServicesUtil;

public class MyApplication extends Application {
    private static String TAG = "Application";

    @Override
    public void onCreate() {
        super.onCreate();
        HuaweiMobileServicesUtil.setApplication(this);

        Log.d(TAG,"Application onCreate.................");
    }
}
