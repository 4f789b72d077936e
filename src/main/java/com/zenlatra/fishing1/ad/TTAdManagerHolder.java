package com.zenlatra.fishing1.ad;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Entry point to the ad SDK: init with the app id, then start, then create loaders through get().
 */
public class TTAdManagerHolder {

    public static void init(Context context, String appId) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).build());
    }

    public static void start(Application application) {
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.d("TTAdManagerHolder", "sdk start success");
            }

            @Override
            public void fail(int code, String msg) {
                Log.d("TTAdManagerHolder", "sdk start fail: errCode: " + code + ", errMsg: " + msg);
            }
        });
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
