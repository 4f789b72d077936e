/*
 * Initializes the DJX SDK with a fixed settings file and config, then starts it. The start
 * callback stores the outcome in isDJXStarted and posts it on the default EventBus for listeners.
 */
package com.zenlatra.fishing1.pangrowth.media.init;

import android.app.Application;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.DJXSdkConfig;
import com.zenlatra.fishing1.event.DJXInitEvent;

import org.greenrobot.eventbus.EventBus;

public class DJXHolder {
    public static boolean isDJXStarted = false; // 是否已经初始化完成
    public static void init(Application app){
        doInitTask(app);
    }

    private static void doInitTask(Application app) {
        DJXSdkConfig config = new DJXSdkConfig.Builder()
                .debug(false)
                .newUser(true)
                .build();

        DJXSdk.init(app, "SDK_Setting_5545800.json", config);
        DJXSdk.start((isSuccess, msg, error) -> {
            // Each callback overwrites the flag, so a failed start leaves it false.
            isDJXStarted = isSuccess;
            EventBus.getDefault().post(new DJXInitEvent(isSuccess));
        });
    }

}
