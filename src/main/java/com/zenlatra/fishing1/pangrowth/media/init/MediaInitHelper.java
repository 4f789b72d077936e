/*
 * Builds a DP SDK config with debug logging, the new-user flag and the luck feature turned off,
 * then initializes the SDK with the settings file and starts it. The start result is stored in
 * isDPStarted and posted on the default EventBus as a DPInitEvent.
 */
package com.zenlatra.fishing1.pangrowth.media.init;

import android.app.Application;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.zenlatra.fishing1.event.DPInitEvent;

import org.greenrobot.eventbus.EventBus;

public class MediaInitHelper {

    public static boolean isDPStarted = false; // 是否已经初始化完成

    public static void initDp(Application app) {
        try {
            DPSdkConfig.Builder builder = new DPSdkConfig.Builder()
                    .debug(false) // true,日志输出
                    .disableABTest(false) // true,ab测试相关接口请求不可用
                    .newUser(false) // 是否是新用户
                    .aliveSeconds(0)
                    .interestType(10);
            builder.luckConfig(new DPSdkConfig.LuckConfig().application(app)
                    .enableLuck(false));
            DPSdkConfig config = builder.build();
            DPSdk.init(app, "SDK_Setting_5545800.json", config);
            DPSdk.start((success, msg) -> {
                isDPStarted = success;
                EventBus.getDefault().post(new DPInitEvent(success));
            });
        } catch (Exception e) {
            // Failures while configuring or initializing are only printed, so isDPStarted stays as
            // it was.
            e.printStackTrace();
        }
    }
}
