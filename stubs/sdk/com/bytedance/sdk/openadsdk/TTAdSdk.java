// Stand-in for the Pangle ad SDK (not served by any registry): TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public final class TTAdSdk {
    public static final int ERROR_NO_APP_ID = 4000;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig sConfig;
    private static boolean sStarted;

    private TTAdSdk() {
    }

    /** Keeps the config; a later init replaces it and waits for start again. */
    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
        sStarted = false;
    }

    public static void start(Callback callback) {
        sStarted = sConfig != null && !TextUtils.isEmpty(sConfig.getAppId());
        if (callback == null) {
            return;
        }
        if (sStarted) {
            callback.success();
        } else {
            callback.fail(ERROR_NO_APP_ID, "init was not given an app id");
        }
    }

    public static boolean isStarted() {
        return sStarted;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
